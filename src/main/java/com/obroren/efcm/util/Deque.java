package com.obroren.efcm.util;

/**
 * Deque is a double-ended queue. It has been implemented in a way such that you can add elements to
 * either front or back and remove elements from either front or back of the Dequeue. This is one of
 * the main advantages of Dequeue over other implementation of List like ArrayList and Vector where
 * only back of the data structure could be effectively used. Could be used also as a Deque == Stack
 * or a Queue.
 * <br>
 * Due to the interdependant nature of the indexes, you must not use this class if you are
 * use asynchronous methods. You must synchronize all accesses to this class in the
 * surrounding thread.
 * 
 * @see java.util.Vector
 * @see java.util.List
 * @see java.util.ArrayList
 * @see java.util.LinkedList
 */
public class Deque
{

  /**
   * DEFAULT_BUFFER_SIZE defined a size of each internal buffer.
   */
  public static int DEFAULT_BUFFER_SIZE = 8;

  /**
   * m_bufferSize is the size of individual sub-buffers.
   */
  protected int m_bufferSize;

  /**
   * m_data is the primary buffer having rows of buffer index arrays.
   */
  protected Object[][] m_data;

  /**
   * m_cache is the cached buffer kept around for re-use.
   */
  protected Object[] m_cache;

  /**
   * m_firstRow is the row index in primary buffer containg first element of the Deque.
   */
  protected int m_firstRow;

  /**
   * m_firstCol is the column (cursor) index in row m_firstRow containing first element of the
   * Deque.
   */
  protected int m_firstCol;

  /**
   * m_lastRow is the row index in primary buffer containg last element of the Deque.
   */
  protected int m_lastRow;

  /**
   * m_lastCol is the column index (cursor+1) of the last element in row m_lastRow.
   */
  protected int m_lastCol;

  /**
   * m_size is the number of elements in the list.
   */
  protected int m_size;

  /**
   * m_closed denotes whether the data has been closed.
   */
  protected boolean m_closed = false;

  /**
   * Constructs a Dequeue with given size.
   * 
   * @param bufferSize buffer size of individual sub-buffers.
   */
  public Deque(int bufferSize)
  {
    if (bufferSize < 1)
    {
      throw new IllegalArgumentException("Buffer Size has to be greater than 0");
    }
    // Starts with eight row slots and puts the empty deque in the middle so both ends can grow
    // before any shift or grow.
    m_data = new Object[8][];
    m_cache = null;
    m_bufferSize = bufferSize;
    init();
  }

  /**
   * Constructs a Dequeue.
   */
  public Deque()
  {
    this(DEFAULT_BUFFER_SIZE);
  }

  /**
   * Initiates a Deque.
   */
  protected void init()
  {
    // An empty deque has lastRow one below firstRow with lastCol full, so the first putLast
    // allocates a row and the first putFirst allocates the row before firstRow.
    m_firstRow = m_data.length / 2;
    m_firstCol = 0;
    m_lastRow = m_firstRow - 1;
    m_lastCol = m_bufferSize;
    m_size = 0;
  }

  /**
   * Allocates a sub-buffer.
   * 
   * @return a newly allocated array or from the cache
   */
  protected Object[] allocateBuffer()
  {
    if (m_cache == null)
    {
      return new Object[m_bufferSize];
    }
    else
    {
      Object[] data = m_cache;
      m_cache = null;
      return data;
    }
  }

  /**
   * Releases a sub-buffer.
   * 
   * @param data is the buffer
   */
  protected void releaseBuffer(final Object[] data)
  {
    // Only one spare sub-buffer is kept; it is nulled so released elements are not held, and
    // further releases are dropped.
    if (m_cache == null && data != null)
    {
      int i = data.length;
      while (i-- > 0)
      {
        data[i] = null;
      }
      m_cache = data;
    }
  }

  /**
   * Make a bigger top buffer and recalculate the indexes.
   */
  private void grow()
  {
    final int length = m_data.length;
    // The old rows are copied to the middle of an array twice as large, leaving equal free room at
    // both ends; e.g. length 8 shifts rows by 4 into 16 slots.
    final int shift = length / 2;
    final Object obj[][] = new Object[(length) * 2][];
    System.arraycopy(m_data, 0, obj, shift, length);
    m_firstRow += shift;
    m_lastRow += shift;
    m_data = obj;
  }

  /**
   * putFirst adds the specified element to the front of Dequeue.
   * 
   * @param data
   */
  public void putFirst(final Object data)
  {
    if (data == null)
    {
      throw new IllegalArgumentException("Invalid argument to Deque.putFirst(). Argument cannot be null.");
    }
    // Once closed, puts are ignored without error, after the null check still throws.
    if (m_closed) return;
    m_firstCol--;
    if (m_firstCol < 0)
    {
      if (m_firstRow == 0)
      {
        // before growing, see if we can reorganize
        int shiftCount = m_data.length - 1 - m_lastRow;
        if (shiftCount > 0)
        {
          int dst = m_data.length - 1;
          m_lastRow = dst;
          m_firstRow += shiftCount;
          int src = dst - shiftCount;
          // Copies from the top down so overlapping source rows are read before they are
          // overwritten.
          while (src >= 0)
          {
            m_data[dst] = m_data[src];
            --src;
            --dst;
          }
          while (dst >= 0)
          {
            m_data[dst--] = null;
          }
        }
        else
        {
            grow();
        }
      }
      m_firstRow--;
      m_data[m_firstRow] = allocateBuffer();
      m_firstCol = m_bufferSize - 1;
    }
    m_data[m_firstRow][m_firstCol] = data;
    m_size++;
  }

  /**
   * removeFirst removes the first element from the Deque and returns it.
   * 
   * @return element which got removed from Deque
   */
  public Object removeFirst()
  {
    if (m_size > 0)
    {
      // A column equal to the buffer size means the front row is used up; the element lives at
      // column 0 of the next row.
      if (m_firstCol == m_bufferSize)
      {
        m_firstCol = 0;
        releaseBuffer(m_data[m_firstRow]); // m_firstRow can not be -1 here
        m_firstRow++;
      }
      final Object data = m_data[m_firstRow][m_firstCol];
      m_data[m_firstRow][m_firstCol++] = null;
      m_size--;
      return data;
    }
    else
    {
      return null;
    }
  }

  /**
   * putLast adds the specified element to the end of Dequeue.
   * 
   * @param data
   */
  public void putLast(final Object data)
  {
    if (data == null)
    {
      throw new IllegalArgumentException("Invalid argument to Deque.putFirst(). Argument cannot be null.");
    }
    if (m_closed) return;
    // lastCol is one past the last element, so a full row forces a new row before storing.
    if (m_lastCol == m_bufferSize)
    {
      m_lastRow++;
      m_lastCol = 0;
      if (m_lastRow == m_data.length)
      {
        // before growing, see if we can reorganize
        int shiftCount = m_firstRow;
        // Front free rows are reclaimed by sliding rows to index 0; copying upward in order is
        // safe because dst never passes src.
        if (shiftCount > 0)
        {
          int dst = 0;
          int src = m_firstRow;
          m_firstRow = 0;
          m_lastRow -= shiftCount;
          while (src < m_data.length)
          {
            m_data[dst++] = m_data[src++];
          }
          while (dst < m_data.length)
          {
            m_data[dst++] = null;
          }
        }
        else
        {
            grow();
        }
      }
      m_data[m_lastRow] = allocateBuffer();
    }
    m_data[m_lastRow][m_lastCol++] = data;
    m_size++;
  }

  /**
   * removeLast removes last element in the Dequeue and returns it.
   * 
   * @return element which was removed from the Deque
   */
  public Object removeLast()
  {
    if (m_size > 0)
    {
      m_lastCol--;
      // Moving before column 0 means the last row is empty, so it is released and the element is
      // read from the end of the previous row.
      if (m_lastCol < 0)
      {
        m_lastCol = m_bufferSize - 1;
        releaseBuffer(m_data[m_lastRow]);
        m_lastRow--;
      }
      Object data = m_data[m_lastRow][m_lastCol];
      m_data[m_lastRow][m_lastCol] = null;
      m_size--;
      return data;
    }
    else
    {
      return null;
    }
  }

  /**
   * size returns number of elements in the Dequeue.
   * 
   * @return size of Dequeue
   */
  public int size()
  {
    return this.m_size;
  }


  /**
   * Clear the deque and set the closed state.
   */
  public void close() {
    // Releases every row but only one can be cached; indexes are not reset, and the closed flag
    // blocks further puts.
    int i = m_data.length;
    while (i-- > 0)
    {
      releaseBuffer(m_data[i]);
    }
    m_size = 0;
    m_closed = true;
  }

}
