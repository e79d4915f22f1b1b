package nl.jaltetor.inventorymanagementeol;

import android.util.Log;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses XML text, such as the ERP's error answers, into a DOM document.
 */
public class XMLParser {
    private static final String TAG = "XMLParser";

    /**
     * Returns the document of the XML text, or null when the text is no XML. The parser is
     * namespace aware; an unprefixed element such as the ERP's &lt;error xmlns="..."&gt; keeps
     * its plain tag name, so getElementsByTagName("error") finds it.
     */
    public Document getDomElement(String xml) {
        Document doc = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            Log.e(TAG, "getDomElement: " + e.getMessage());
        }
        return doc;
    }
}
