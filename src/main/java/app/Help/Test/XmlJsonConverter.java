/*
 * Converts an XML string to JSON text with the XmlToJson library.
 */
package app.Help.Test;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

public class XmlJsonConverter
{
    public static final String convertToJson(String xml)
    {
        return new XmlToJson.Builder(xml).build().toString();
    }
}
