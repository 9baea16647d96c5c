package com.obroren.efcm.debug;

import java.util.StringTokenizer;

/**
 *
 * This class provides a few helper methods for inspecting the
 * printed stack trace of the current thread.
 * For example, it allows the user to get the name of the package
 * that called <something>, while ignoring that <something>'s own package.
 * This is helpful when creating logging mechanisms.
 * 
 */
public class StackInspector 
{
    /**
     * The complete name of the package containing this class.
     * Used as a cache, initialized on first-use.
     */
    private static String _MY_PACKAGE_NAME = null;

    /**
     * The complete name of this class.
     * Used as a cache, initialized on first-use.
     */
    private static String _MY_CLASS_NAME = null;

    /**
     * Stack trace cutoff.
     * Maximum number of lines retrieved by the line-lookup methods.
     */
    private static final int _STACK_TRACE_CUTOFF = 16;


    /** Constructor. */
    private StackInspector()
    {
        // Only instantiated internally to look up the class name.
    }

    /**
     * Get the stack trace.
     * 
     * @return the entire stack trace
     */
    public static String getStack()
    {
        // The buffer limit is Integer.MAX_VALUE so no line of the trace is dropped.
        PrintStringWriter pw = new PrintStringWriter(Integer.MAX_VALUE);
        new Throwable().printStackTrace(pw);
        return pw.toString();
    }


    /**
     * Get the stack trace of the given throwable.
     *
     * @return the entire stack trace, or an empty string if throwable is null
     */
    public static String getStack(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        PrintStringWriter pw = new PrintStringWriter(Integer.MAX_VALUE);
        throwable.printStackTrace(pw);
        return pw.toString();
    }


    /**
     * Get a partial stack trace.
     * 
     * @param stackDepth gives the depth of the stack to retrieve.
     * 
     * @return the portion of the stack trace
     */
    private static String getStack(int stackDepth)
    {
        // Here the buffer keeps at most stackDepth lines, so deep stacks are cut off before
        // tokenizing.
        PrintStringWriter pw = new PrintStringWriter(stackDepth);
        new Throwable().printStackTrace(pw);
        return pw.toString();
    }
    
    
    /**
     * Get an array of strings containing lines of text representing
     * the entire stack trace.
     * 
     * @return an array of strings containing lines of text representing the entire stack trace
     */
    public static String[] getStackArray() 
    {
        return getStackArray(Integer.MAX_VALUE);
    }


    /**
     * Get an array of strings containing lines of text representing
     * a partial stack trace.
     *
     * @param stackDepth gives the maximum number of lines to retrieve
     * 
     * @return an array of strings containing lines of text representing a partial stack trace
     */
    public static String[] getStackArray(int stackDepth) 
    {
        // Cutoff by 3 to get rid of the lines with StackInspector and _getStackArray
        return _getStackArray(3, stackDepth);
    }


    /**
     * Get an array of strings containing lines of text representing
     * a stack trace starting at a specific line.
     * 
     * @param skipLines gives the number of lines to skip before retrieving lines.
     * @param maximumLines the maximum number of lines to retrieve.  If maximumLines
     * exceeds the maximum number of lines that can be retrieved, as many as possible
     * will be retrieved.
     * 
     * @return an array of strings containing lines of text representing a stack trace starting at a specific line
     */
    private static String[] _getStackArray(int skipLines, int maximumLines) 
    {
        // A negative skip count would make the array larger than the tokens left and the copy loop
        // would never start.
        if (skipLines < 0) {
            throw new IllegalArgumentException("skipLines must be >= 0.");
        }

        // Avoid overflow when adding skipLines to maximumLines.
        int stackDepth = Integer.MAX_VALUE;
        // Comparing against MAX_VALUE minus skipLines keeps the sum from wrapping negative; with
        // skipLines 3 and maximumLines MAX_VALUE, the depth stays at MAX_VALUE.
        if (maximumLines < stackDepth - skipLines) {
            stackDepth = maximumLines + skipLines;
        }
        // Every line of this trace begins with a frame of this class, which is why callers pass a
        // skip count.
        String stack = getStack(stackDepth);
        StringTokenizer tokenizer = new StringTokenizer(stack, "\n");

        // Always skip the 0th line, whatever it contains.
        tokenizer.nextToken();
        // The skip count includes the first line just consumed, so it drops by one here; a
        // skipLines of 3 skips this line plus the next two.
        skipLines--;  // ok to decrement now, since it has the right value!

        // Iterate over the tokens and skip over the first ones
        int tokenCount = tokenizer.countTokens();
        // With too few lines left, the result is an empty array, never a negative-size array.
        if (tokenCount <= skipLines) {
            return new String[0];
        }
        // The array is sized to exactly the lines left after skipping, so arrayIndex never runs
        // past its end.
        String[] array = new String[tokenCount - skipLines];
        int arrayIndex = 0;
        
        while (tokenizer.hasMoreTokens()) {
            String t = tokenizer.nextToken();
            // Each kept line loses its first three characters, the "at " prefix after the tab, and
            // is then trimmed.
            if (skipLines == 0) {
                // We are past the level we want to skip
                // so add it to the array of lines to return.
                array[arrayIndex++] = t.substring(3, t.length()).trim();
            } else {
                // We are still at the level to skip
                // so decrement the skip value.
                skipLines--;
            }
        }
        return array;
    }


    /**
     * Retrieve the package name from a stack trace line.
     * 
     * @return the name of the package as a string
     */
    private static String _getPackageFromStackTraceLine(String stackTraceLine)
    {
        // Get rid of the source location part
        int i = stackTraceLine.indexOf("(");
        // A line without "(" makes indexOf return -1 and substring throws; callers must pass a
        // frame line.
        stackTraceLine = stackTraceLine.substring(0, i);

        // This drops the method name; the next lastIndexOf drops the class name, leaving the
        // package.
        i = stackTraceLine.lastIndexOf(".");
        stackTraceLine = stackTraceLine.substring(0, i);
        i = stackTraceLine.lastIndexOf(".");

        // For "a.b.C.m(...)" this gives "a.b"; for "C.m(...)" no dot is left and the default
        // package is returned as "".
        if (i < 0) {
            return "";  // Class in the default package
        } else {
            return stackTraceLine.substring(0, i);
        }
    }


    /**
     * Retrieve the class name from a stack trace line.
     * 
     * @return the name of the class as a string
     */
    private static String _getClassFromStackTraceLine(String stackTraceLine)
    {
        // Get rid of the source location part
        int i = stackTraceLine.indexOf("(");
        // Only the method name is stripped, so "a.b.C.m(X.java:5)" gives "a.b.C".
        stackTraceLine = stackTraceLine.substring(0, i);
        
        i = stackTraceLine.lastIndexOf(".");

        // i<0 probably can't happen since we'd have to hit a method before
        // the class.
        return stackTraceLine.substring(0, i);
    }
    
    

    /**
     * Retrieve the package containing the method that invoked the line-retrieval
     * facilities in this class.
     * 
     * @return the name of the package as a string
     */
    public static String getCallerPackageName()
    {
        String[] stack; //Verbose, but gets it into the debugger...

        // Get the next line we are interested in.
        stack = getStackArray(3);

        // getStackArray(3) returns fewer lines when the stack is too shallow, and indexing it
        // then throws.
        return _getPackageFromStackTraceLine(stack[2]);
    }
    
    
    /**
     * Retrieve the package in the stack trace that is not the current 
     * package containing the StackInspector facility.
     * 
     * @return the name of the package as a string
     */
    static String getFirstPackageInStackTraceOutsideThisPackage()
    {
        String[] stack; //Verbose, but gets it into the debugger...

        // Get the rest of the stack
        stack = getStackArray(_STACK_TRACE_CUTOFF);

        for (int i=0; i<stack.length; i++) {
            // The package name is matched as a line prefix, so sibling packages that share the
            // prefix are skipped too.
            if (!stack[i].startsWith(_getMyPackageName())) {
                return _getPackageFromStackTraceLine(stack[i]);
            }
        }
        // An empty string means every frame within the cutoff belonged to this package.
        return "";
    }


    /**
     * Retrieve the line in the stack trace at the specified offset.
     * 
     * @return a string containing the line in the stack trace
     * at the specified offset
     */
    public static String getCallerStackLine(int offset)
    {
        String[] stack; //Verbose, but gets it into the debugger...

        // Only _STACK_TRACE_CUTOFF lines are read, so large offsets fail even on deep stacks.
        stack = getStackArray(_STACK_TRACE_CUTOFF);
        // The calling method is two lines up in the stack trace, so we need to bump up the offset.
        if (offset >= 0 && offset + 2 < stack.length) {
            // Index 0 and 1 are frames inside this class; offset 0 is the frame that called this
            // method.
            return stack[offset + 2];
        } else {
            throw new IllegalArgumentException("Called StackInspector::getCallerStackLine with offset " + offset + 
                                                             ", stack contains " + stack.length + " lines");
        }
    }
    

    /**
     * Retrieve the first line in the stack trace that is not from the
     * class specified by the method's parameter.  This method is used 
     * often to get the name of the class/method that created a given 
     * object, regardless of how that was accomplished.
     *
     * @param className The name of the class that should not be 
     * returned as a stack line.  If the name is 'qualified', then it should
     * be made up of 'dotted' components that can be found in a stack trace.  For
     * example, for a class named 'MyClass' inside ndf.core, it should be specified
     * either as 'MyClass' or 'ndf.core.MyClass'
     * 
     * @return a string containing the next line in the stack trace after the one
     * specifying a method or constructor of the given class.
     */
    static String getFirstLineInStackTraceNotFromThisClass(String className)
    {
        String[] stack; //Verbose, but gets it into the debugger...

        // Get the rest of the stack
        stack = getStackArray(_STACK_TRACE_CUTOFF);
        for (int i=0; i<stack.length; i++) {
            // Frames of this class are excluded as well, so the search never returns its own call
            // chain.
            if (!stack[i].startsWith(className) &&
                !_getClassFromStackTraceLine(stack[i]).endsWith("." + className) &&
                !stack[i].startsWith(_getMyClassName())) 
            {
                return stack[i];  
            }
        }
        // An empty string means no qualifying line was found within the cutoff.
        return "";
    }
    
    /**
     * Retrieve the first lines in the stack trace that are not from the
     * class specified by the method's parameter and the StackInspector 
     * class itself.  This method is used 
     * instead of getFirstLineInStackTraceNotFromThisClass() when more
     * than one line of the caller's stack trace is needed.
     *
     * @param className The name of the class that should not be 
     * returned as a stack line.  If the name is 'qualified', then it should
     * be made up of 'dotted' components that can be found in a stack trace.  For
     * example, for a class named 'MyClass' inside ndf.core, it should be specified
     * either as 'MyClass' or 'ndf.core.MyClass'
     * 
     * @param numLines The maximum number of stack trace lines to return
     * 
     * @return a string containing the array of stack trace lines after the ones
     * specifying a method or constructor of the given class.
     */
    static String[] getFirstLinesInStackTraceNotFromThisClass(String className, int numLines)
    {
        String[] stack = getStackArray(_STACK_TRACE_CUTOFF);
        for (int i=0; i<stack.length; i++) {
            if (!stack[i].startsWith(className) &&
                !_getClassFromStackTraceLine(stack[i]).endsWith("." + className) &&
                !stack[i].startsWith(_getMyClassName())) 
            {
                // Now take the rest of the stack that we have 
                // checked out and return as many lines as we can.
                int arraySize = Math.min(numLines, stack.length-i);
                // The copy is bounded by both numLines and the lines left, so it never runs past
                // the stack.
                String[] returnLines = new String[arraySize];
                System.arraycopy(stack, i, returnLines, 0, arraySize);
                return returnLines;
            }
        }
        return new String[0];
    }



    /**
     * Retrieve the first line in the stack trace, that is the method that
     * called this "version" of getFirstLineInStackTrace().
     * 
     * @return a string containing the first line in the stack trace
     */
    public static String getFirstLineInStackTrace()
    {
        String[] stack; //Verbose, but gets it into the debugger...
        stack = getStackArray(_STACK_TRACE_CUTOFF);  // Get the rest of the stack
        // Index 2 skips this method's own frames; a stack shorter than three lines throws here.
        return stack[2];
    }

    
    /**
     * Retreive the Nth line after the first line in the stack trace.
     * if you ask for the 0th line you will get the same line as 
     * getFirstLineInStackTrace(). If the stack is shorter, the last
     * retrieved line is returned.
     * 
     * @return a string containing the requested line in the stack trace
     */
    public static String getLineInStackTrace(int lineNumber)
    {
        String[] stack; //Verbose, but gets it into the debugger...
        stack = getStackArray(_STACK_TRACE_CUTOFF);  // Get the rest of the stack
        lineNumber += 2;
        // Requests past the end fall back to the last retrieved line instead of throwing; an empty
        // stack still throws.
        if (lineNumber >= stack.length)
            return stack[stack.length-1];
        else
            return stack[lineNumber];
    }



    /**
     * Get stack trace for the caller of the method which is asking 
     * for it, using <tt>\tat </tt> as the line prefix.  For example,
     * 
     * <pre>
     *         String stack = StackInspector.getCallerStack();
     *         Debug.log(Debug.L4, stack);
     * </pre>
     * 
     * The code below is thread-safe.
     * 
     * @return Caller's stack trace, if requested
     */
    public static String getCallerStack() 
    {
        return getCallerStack("\tat ");
    }


    /**
     * Get stack trace for the caller of the method which is asking 
     * for it, using <tt>lineToken</tt> as the prefix for each line.
     * For example,
     * 
     * <pre>
     *           String stack = getCallerStack("xxx");
     *           System.out.println(stack);
     * </pre>
     * 
     * The code below is thread-safe.
     * 
     * @return Caller's stack trace, if requested
     */
    public static String getCallerStack(String lineToken) 
    {
        StringBuffer stackString = new StringBuffer();

        String[] stack = getStackArray(Integer.MAX_VALUE);
        if (lineToken == null) 
            lineToken = "";
        for (int i=0; i < stack.length; i++) {
            // Cut off the lines which have to do with Debug processing.
            if (!stack[i].startsWith("com.obroren.efcm.debug")) {
                stackString.append(lineToken);
                stackString.append(stack[i]);
                stackString.append('\n'); 
            }
        } 
        return stackString.toString();
    }

    
    /**
     * Get the package name for this class.
     * 
     * @return The package name for this class.
     */
    private static String _getMyPackageName()
    {
        if (_MY_PACKAGE_NAME == null) {
            // Because the first call comes from inside this class, the caller line names this
            // package.
            _MY_PACKAGE_NAME = getCallerPackageName();
        }
        return _MY_PACKAGE_NAME;
    }


    /**
     * Get the class name for this class.
     * 
     * @return The class name for this class.
     */
    private static String _getMyClassName()
    {
        if (_MY_CLASS_NAME == null) {
            // Building an instance is only a way to read the runtime class name.
            _MY_CLASS_NAME = (new StackInspector()).getClass().getName();
        }
        return _MY_CLASS_NAME;
    }



    /**
     * @param args
     */
    public static void main(String[] args) 
    {
        System.out.println(getStack());

        String[] array = getStackArray();
        for (int i=0; i<array.length; i++) {
            System.out.println(array[i]);
        }

        //A little test
        StackInspector si = new StackInspector();
        System.out.println("");
        System.out.println("***" + si.getClass().getName());
        System.out.println("***" + StackInspector.getFirstLineInStackTraceNotFromThisClass(si.getClass().getName())
        );
        System.out.println("");
        System.out.println(StackInspector.getCallerStack("xxx"));
        System.out.println(StackInspector.getCallerPackageName());
        System.out.println(StackInspector.getFirstPackageInStackTraceOutsideThisPackage());

        array = StackInspector.getStackArray(2);
        for (int i=0; i<array.length; i++) {
            System.out.println(array[i]);
        }
        

    }


}
