/*
 * Parses XUL markup from URLs, module hrefs or in-memory strings into DOM documents with a fresh
 * JAXP builder, then turns the element tree into a tree of XulNode definitions. For URL and file
 * loads, overlay hrefs registered with the XulManager are appended as xul-overlay processing
 * instructions. processInstructionNodes then parses each overlay, first resolving the overlay's
 * own overlays, and merges its id-matched elements into the base DOM before createElements walks
 * it. createElements maps each tag name to a definition class, attaches it under its parent, and
 * collects windows, wizards, wizard pages, dialogs, message dialogs and views into the caller's
 * list. The public load methods catch exceptions and log or print them, returning an empty or
 * partly filled list instead.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.predicate.AndDef;
import com.obroren.efcm.framework.xul.predicate.EqualDef;
import com.obroren.efcm.framework.xul.predicate.GreaterThanDef;
import com.obroren.efcm.framework.xul.predicate.LessThanDef;
import com.obroren.efcm.framework.xul.predicate.NotEqualDef;
import com.obroren.efcm.framework.xul.predicate.OrDef;
import com.obroren.efcm.framework.xul.util.DOMUtil;
import com.obroren.efcm.framework.xul.util.StringUtil;
import com.obroren.efcm.framework.xul.util.XmlUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringBufferInputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The <code>XulLoader</code> is responsible to launch the parser and create the
 * XUL DOM.
 */
public class XulLoader implements EntityResolver {

    /**
     * Supplies module resource loaders, plain input streams and the node registry; it is also
     * handed to the XulDef root and the set-type definitions, so they share the same manager.
     */
    private XulManager _manager;


    /**
     * Construct a <code>XulLoader</code> instance.
     */
    public XulLoader(XulManager manager) {
        _manager = manager;
    }

    /**
     * acquire an InputSource from a URL.
     */
    private InputSource getInputSource(URL url) {
	// Stays null when opening the stream fails; load treats a null source as nothing to load and
	// returns an empty list.
	InputSource is = null;
	try {
	    is = new InputSource(new BufferedInputStream(url.openStream()));
	    // The system id gives the parser a base for resolving relative references inside the
	    // document.
	    is.setSystemId(url.toString());
	} catch (IOException ex) {
	    Log.error("failed to retrieve resource '" + url + "': " + ex.getMessage());
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	return is;
    }

    /**
     * acquire an InputSource from an href.
     */
    private InputSource getInputSource(String href) {
	InputSource is = null;
	if (href.startsWith("modules://")) {
            String path = href.substring("modules://".length());
            String module = path.substring(0,path.indexOf("/"));
            URL url = _manager.getModuleResourceLoader(module).getResource(href);
            // No URL means the module's loader cannot find the file; the null source makes the
            // caller load nothing.
            if (url == null) {
                Log.error ("The class loader could not find the xul file: " + href);
            } else {
                try {
                    is = new InputSource(new BufferedInputStream(url.openStream(),8192));
                    is.setSystemId(url.toString());
                } catch (IOException ex) {
                    Log.error("failed to retrieve resource '" + url + "': " + ex.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
	} else {    
        // Any other href is opened by the manager; this source gets no system id, so relative
        // references in it have no base.
        InputStream in = _manager.getInputStream(href);
		if (in != null)
			is = new InputSource(in);
	}    
	return is;
    }

    /**
     * Load the content from a URL and crerate all internal nodes.
     */
    public List load(URL url) {
	// Returned even on failure, so callers always get a list, possibly empty or only partly
	// filled.
	List topLevelNodes = new ArrayList();
	try {
	    if (Log.isEnabled())
		Log.debug("loading xul file: " + url);
	    InputSource is = getInputSource(url);
	    if (is != null) {
		Document doc = parseInputSource(is);
		if (doc != null) {
		    is.getByteStream().close();
		    // Overlays registered for this URL become xul-overlay processing instructions appended
		    // after the root element. processInstructionNodes scans the document's top-level
		    // children, so it picks these up together with any instructions declared in the
		    // prolog.
		    Set set = (Set) XulManager.getXulManager().getOverlayInfo().get(url);
		    if (set != null) {
			Iterator i = set.iterator();
			while (i.hasNext()) {
			    String overlay = (String) i.next();
			    ProcessingInstruction pi = doc.createProcessingInstruction("xul-overlay", "href=\"" + overlay + "\"");
			    doc.appendChild(pi);
			}
		    }

		    // Overlays are merged into the DOM before createElements runs, so the definitions
		    // reflect the merged markup; the module starts as null at this level.
		    processInstructionNodes(doc, null);
		    createElements(null, doc.getDocumentElement(), topLevelNodes);
		}
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	    Log.error("failed to load xul file '" + url + "': " + ex.toString());
	}
	return topLevelNodes;
    }

    /**
     * Load the content from a URL and crerate all nodes.
     */
    public List loadDocumentFile(String url) {
	List topLevelNodes = new ArrayList();
	try {
	    if (Log.isEnabled())
		Log.debug("loading xul file: " + url);
	    InputSource is = getInputSource(url);
	    if (is != null) {
		Document doc = parseInputSource(is);
		if (doc != null) {
		    is.getByteStream().close();
		    Set set = (Set) XulManager.getXulManager().getOverlayInfo().get(url);
		    if (set != null) {
			Iterator i = set.iterator();
			while (i.hasNext()) {
			    String overlay = (String) i.next();
			    ProcessingInstruction pi = doc.createProcessingInstruction("xul-overlay", "href=\"" + overlay + "\"");
			    doc.appendChild(pi);
			}
		    }

		    processInstructionNodes(doc, null);
		    createElements(null, doc.getDocumentElement(), topLevelNodes);
		}
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	    Log.error("failed to load xul file '" + url + "': " + ex.toString());
	}
	return topLevelNodes;
    }

    /**
     * Load the content from a list of XUL document strings and crerate all nodes.
     */
    public List loadDocumentStrings(List list) {
	List topLevelNodes = new ArrayList();
	try {
	    if (Log.isEnabled())
		Log.debug("begin loading xul document strings...");
	    for (Iterator i = list.iterator(); i.hasNext(); ) {
		// The string is read as characters, so no byte conversion takes place. A parse failure
		// returns a null document, which throws at
		// getDocumentElement and ends the whole loop, so later strings are not loaded either.
		Reader in = new StringReader(i.next().toString());
		Document doc = parseInputSource(new InputSource(in));
		in.close();
		Element xul = doc.getDocumentElement();
		createElements(null, xul, topLevelNodes);
	    }
	    if (Log.isEnabled())
		Log.debug("end loading xul document strings.");
	} catch (Exception ex) {
	    ex.printStackTrace();
	    Log.error("failed to load xul input stream: " + ex.toString());
	}
	return topLevelNodes;
    }

    /**
     * recursevly create XUL nodes wher xmlnodes in the DOM are. Top level nodes
     * (windows, wizards, dialogs, views, ...) are added to the <code>tops</code> list.
     */
    protected void createElements(XulNode parent, Element element, List tops) {
	// The tag name alone selects the definition class; attributes play no part except the id check
	// for and/or.
	String type = element.getNodeName();

	// The xul root becomes a XulDef that is added neither to a parent nor to tops; it only serves
	// as the parent of the top-level children.
	if (type.equals("xul")) {
	    parent = new XulDef(element,_manager);
	} else {
	    XulNode def = null;
	    if (type.equals("window")) {
		def = new WindowDef(element);
		// Window-like definitions are collected in tops and, like every other definition, are also
		// attached to their parent below.
		tops.add(def);
	    }else if (type.equals("wizard")) {
			def = new WizardDef(element);
			tops.add(def);
	    }else if (type.equals("wizardpage")) {
			def = new WizardPageDef(element);
			tops.add(def);
 
	    }else if (type.equals("dialog")) {
		def = new DialogDef(element);
		tops.add(def);
	    } else if (type.equals("messagedialog")) {
		def = new MessageDialogDef(element);
		tops.add(def);
	    } else if (type.equals("view")) {
		def = new ViewDef(element);
		tops.add(def);

	    } else if (type.equals("toolbar")) {
		def = new ToolBarDef(element);
	    } else if (type.equals("menubar")) {
		def = new MenuBarDef(element);
	    } else if (type.equals("menu")) {
		def = new MenuDef(element);
	    } else if (type.equals("menupopup")) {
		def = new MenuPopupDef(element);
	    } else if (type.equals("popup")) {
		def = new PopupDef(element);
	    } else if (type.equals("menuset")) {
		def = new MenuSetDef(element,_manager);
	    } else if (type.equals("popupset")) {
		def = new PopupSetDef(element,_manager);
	    } else if (type.equals("viewset")) {
		def = new ViewSetDef(element,_manager);
	    } else if (type.equals("viewref")) {
		def = new ViewRef(element);

	    } else if (type.equals("panel")) {
		def = new PanelDef(element);
	    } else if (type.equals("component")) {
		def = new AbstractComponentDef(element);
	    } else if (type.equals("table")) {
		def = new TableDef(element);
	    } else if (type.equals("gridbagtable")) {
	    	def = new GridBagTableDef(element);
	    } else if (type.equals("column")) {
		def = new TableColumnDef(element);
	    } else if (type.equals("header")) {
		def = new TableColumnHeaderDef(element);
	    } else if (type.equals("row")) {
		def = new TableRowDef(element);
	    } else if (type.equals("cell")) {
		def = new TableCellDef(element);
	    } else if (type.equals("data")) {
		def = new DataDef(element);
	    } else if (type.equals("item")) {
		def = new ItemDef(element);

	    } else if (type.equals("broadcasterset")) {
		def = new BroadcasterSetDef(element,_manager);
	    } else if (type.equals("broadcaster")) {
		def = new BroadcasterDef(element);
	    } else if (type.equals("command")) {
		def = new CommandDef(element);

	    } else if (type.equals("predicateset")) {
		def = new PredicateSetDef(element,_manager);
	    } else if (type.equals("predicate")) {
		def = new PredicateDef(element);
	    } else if (type.equals("and")) {
		def = new AndDef(element);
		// Named and/or predicates are registered with the manager so they can be found by id.
		// XulNode gives an element without an id the id anonymous, and such predicates are not
		// registered.
		if (!def.getId().equals("anonymous"))
		    _manager.addNode(def);
	    } else if (type.equals("or")) {
		def = new OrDef(element);
		if (!def.getId().equals("anonymous"))
		    _manager.addNode(def);
	    } else if (type.equals("eq")) {
		def = new EqualDef(element);
	    } else if (type.equals("ne")) {
		def = new NotEqualDef(element);
	    } else if (type.equals("gt")) {
		def = new GreaterThanDef(element);
	    } else if (type.equals("lt")) {
		def = new LessThanDef(element);
	    } else if (type.equals("controller")) {
		def = new ControllerDef(element);

	    } else if (type.equals("menuitem")) {
		def = new MenuItemDef(element);
	    } else if (type.equals("menuref")) {
		def = new MenuRef(element);

	    } else if (type.equals("toolbarbutton")) {
		def = new ToolBarButtonDef(element);
	    } else if (type.equals("toolbarseparator")) {
		def = new ToolBarSeparatorDef(element);
	    } else if (type.equals("glue")) {
		def = new GlueDef(element);
	    } else if (type.equals("menuseparator")) {
		def = new MenuSeparatorDef(element);

	    } else if (type.equals("label")) {
		def = new LabelDef(element);
	    } else if (type.equals("multilabel")) {
		def = new MultiLabelDef(element);
	    } else if (type.equals("progressbar")) {
		def = new ProgressBarDef(element);
	    }  else if (type.equals("threevaluebar")) {
		def = new ThreeValueBarDef(element);
	    } else if (type.equals("button")) {
		def = new ButtonDef(element);
	    } else if (type.equals("hyperlink")) {
		def = new HyperlinkDef(element);
	    } else if (type.equals("checkbox")) {
		def = new CheckBoxDef(element);
	    } else if (type.equals("radiobutton")) {
		def = new RadioButtonDef(element);
	    } else if (type.equals("togglebutton")) {
		def = new ToggleButtonDef(element);
	    } else if (type.equals("textfield")) {
		def = new TextFieldDef(element);
	    } else if (type.equals("textbox")) {
	        def = new TextBoxDef(element);
	    } else if (type.equals("passwordfield")) {
		def = new PasswordFieldDef(element);
	    } else if (type.equals("combobox")) {
		def = new ComboBoxDef(element);

	    } else if (type.equals("observes")) {
		def = new ObservesDef(element);
	    } else if (type.equals("action")) {
		def = new ActionDef(element);
	    } else {
		// An unknown tag returns before the recursion, so its whole subtree is dropped, including
		// any supported elements inside it.
		Log.error("XulLoader: unsupported element '" + type + "'");
		return;
	    }
	    // Each child is attached before its own children are visited, so siblings reach their
	    // parent in document order; whether the parent keeps the child depends on that parent's
	    // add.
	    parent.add(def);
	    // The new definition becomes the parent passed to the recursive calls for its child
	    // elements.
	    parent = def;
	}

	// work recursively through children
	NodeList list = element.getChildNodes();
	for (int i = 0; i < list.getLength(); i++) {
	    Node child = list.item(i);
	    // Only element children recurse; text, comment and processing-instruction nodes are
	    // skipped.
	    switch (child.getNodeType()) {
	    case Node.ELEMENT_NODE:
		createElements(parent, (Element)child, tops);
		break;
	    default: //ignore
	    }
	}
    }

    /**
     * Looks for processing instructions like &lt;?xul-overlay href="nnn"?&gt; and
     * again recursively the same with the resulting XUL.
     *
     * @param doc         the document to inspect
     * @param module      the module that this XUL resides in
     */
    private void processInstructionNodes(Document doc, String module) {
        // Only the document's direct children are scanned, which are the instructions before and
        // after the root element; instructions nested inside the root are not seen.
        NodeList list = doc.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);
            if (child.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
                ProcessingInstruction pi = (ProcessingInstruction)child;
                String target = pi.getTarget();
                String data = pi.getData();
                if (target.equals("xul-include")) {
                    int beginIndex = data.indexOf("\"");
                    int endIndex = data.lastIndexOf("\"");
                    String docFile = data.substring(beginIndex+1, endIndex);
                    loadDocumentFile(docFile);
                }
                else if (target.equals("xul-overlay")) {
                    String href = XmlUtil.extractAttributeValue (child.getNodeValue(), "href");
                    Log.debug("xul-overlay href: " + href);
                    if (href.startsWith("modules://")) {
                        String path = href.substring("modules://".length());
                        module = path.substring(0,path.indexOf("/"));
                    }
                    ModuleResourceLoader loader = _manager.getModuleResourceLoader(module);
                    if (loader == null) {
                        Log.printStackTrace("ModuleResourceLoader is not available for module: " + module);
                    } else {
                        URL url = loader.getResource(href);
                        if (url == null) {
                            Log.printStackTrace ("The class loader could not find the overlay file: " + href);
                        } else {
                            InputStream in = null;
                            try {
                                in = new BufferedInputStream(url.openStream(),8192);
                                InputSource is = new InputSource(in);
                                is.setSystemId(url.toString());
    	                        Document overlay = parseInputSource(is);
    	                        // Nested overlays are merged into the overlay first, so their
    	                        // content also reaches the base document in the merge that
    	                        // follows.
    	                        processInstructionNodes(overlay,module);  // first prep the overlay for overlays...
    	                        // Failures here, including a parse that returned null, end in the
    	                        // catch blocks below and skip only this overlay.
    	                        mergeDocuments(doc,overlay,module);
                            }  catch (IOException ex) {
                            	Log.error("failed to retrieve resource '" + url + "': " + ex.getMessage());
                            }  catch (Exception ex) {
                            	ex.printStackTrace();
                            } finally {
                            	if (in != null) {
                            		try {
                            			in.close();
                            		} catch (IOException ex) {
                            			ex.printStackTrace();
                            		}
                            	}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @return     the DOM Document if parser is successful or null if not
     */
    private Document parseInputSource (InputSource is) {
	    // Null is returned on any configuration or parse error, after the stack trace is printed;
	    // callers must check for null.
	    Document doc = null;
	    // A new factory is built for each call. Apart from ignoring comments it keeps the JAXP
	    // defaults, so parsing is neither validating nor namespace aware.
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
	    factory.setIgnoringComments(true);
	    try {    
	        DocumentBuilder builder = factory.newDocumentBuilder();
		    doc = builder.parse(is);
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }
	    return doc;
	}


    /**
     * Merges the overlay document into the base document. For each top level
     * element of the overlay that has an id, the element of the base document
     * with the same tag name and id is merged with it.
     *
     * @param base        the base document
     * @param overlay     the overlay document
     * @param module      the module of the base document
     */
    private static void mergeDocuments (Document base, Document overlay, String module) {
        if (Log.isEnabled())
            Log.debug("Merging Overlays");

        // Only the first overlay element anywhere in the overlay document is used, and its direct
        // element children are the merge candidates.
        Element overlayElement = (Element) overlay.getElementsByTagName(
            "overlay").item(0);
        NodeList overlayChildren = overlayElement.getChildNodes();

        int childCount = overlayChildren.getLength();
        for (int i = 0; i < childCount; i++) {
            Node child = overlayChildren.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;

            Element childElement = (Element)child;
            if (Log.isEnabled()) {
                Log.debug("Now trying to find eqiv for: " + childElement.getAttributeNode("id"));
            }

            childElement.getNodeName();
            String id = childElement.getAttribute("id");
            // Children with a blank or missing id cannot be matched and are skipped. So are
            // children that have no base element with the same tag and id under the base root.
            if (!StringUtil.isBlank(id)) {
                Element oldChild = DOMUtil.findChildElementWithAttribute(base.getDocumentElement(), childElement.getTagName(), "id", id);
                if (oldChild != null) {
                    // importNode makes a deep copy owned by the base document, which DOM requires
                    // before the nodes can be inserted there. The overlay itself is left
                    // unchanged, so the cached child count stays valid.
                    Element newChild = (Element) base.importNode(childElement, true);
                    // DOMUtil.mergeElements combines the copied overlay element with the matching
                    // base element, using the module of the base document.
                    DOMUtil.mergeElements(oldChild, newChild, module);
                }
            }
        }
    }

    /**
     * Returning null tells a SAX parser to open the entity from its system id as usual; the ids
     * are only printed.
     */
    public InputSource resolveEntity (String publicId, String systemId)
								 throws SAXException, IOException {
        System.out.println("publicId: " + publicId + "; systemId:" + systemId);
		return null;
	}
}
