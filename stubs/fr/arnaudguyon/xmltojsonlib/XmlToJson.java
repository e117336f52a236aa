package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the outside XML-to-JSON library (fr.arnaudguyon.xmltojsonlib, not on the class path), on
 * Android's XmlPullParser and org.json. The document becomes {rootName: value}. An element with neither
 * attributes nor child elements becomes its text (a string); any other element becomes an object holding its
 * attributes, its child elements (several children of one name become an array, in document order) and its
 * text, if any, under "content". All values stay strings. XML that does not parse gives an empty object.
 */
public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            JSONObject out = new JSONObject();
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(new StringReader(xml == null ? "" : xml));
                int event = parser.next();
                while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) event = parser.next();
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    out.put(name, toValue(readElement(parser)));
                }
            } catch (Exception e) {
                out = new JSONObject();
            }
            return new XmlToJson(out);
        }
    }

    /** One element: its attributes, its children in order and its text. */
    private static class Node {
        String name;
        final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
        final ArrayList<Node> children = new ArrayList<Node>();
        final StringBuilder text = new StringBuilder();
    }

    /** Reads the element the parser stands on (START_TAG) up to its END_TAG. */
    private static Node readElement(XmlPullParser parser) throws Exception {
        Node node = new Node();
        node.name = parser.getName();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                node.children.add(readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                node.text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                return node;
            }
        }
    }

    private static Object toValue(Node node) throws JSONException {
        String text = node.text.toString().trim();
        if (node.attributes.isEmpty() && node.children.isEmpty()) return text;
        JSONObject obj = new JSONObject();
        for (Map.Entry<String, String> a : node.attributes.entrySet()) obj.put(a.getKey(), a.getValue());
        LinkedHashMap<String, ArrayList<Node>> groups = new LinkedHashMap<String, ArrayList<Node>>();
        for (Node child : node.children) {
            ArrayList<Node> group = groups.get(child.name);
            if (group == null) {
                group = new ArrayList<Node>();
                groups.put(child.name, group);
            }
            group.add(child);
        }
        for (Map.Entry<String, ArrayList<Node>> g : groups.entrySet()) {
            if (g.getValue().size() == 1) {
                obj.put(g.getKey(), toValue(g.getValue().get(0)));
            } else {
                JSONArray arr = new JSONArray();
                for (Node n : g.getValue()) arr.put(toValue(n));
                obj.put(g.getKey(), arr);
            }
        }
        if (text.length() > 0) obj.put("content", text);
        return obj;
    }
}
