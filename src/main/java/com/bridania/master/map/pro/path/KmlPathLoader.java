/*
 * Downloads an XML document from a URL and returns the text of its coordinates element wrapped in
 * a PathCoordinates, or null if any step fails. It plugs CoordinatesSaxHandler into a SAX reader
 * and parses the stream. It then copies the handler's trimmed buffer into the handler's route.
 */
package com.bridania.master.map.pro.path;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class KmlPathLoader {

            public static PathCoordinates parse(String urlString) {
                  PathCoordinates route = null;
                  try {
                        URL url = new URL(urlString);
                        URLConnection urlConnection = url.openConnection();
                        // A read that stalls for 15000 ms (15 seconds) throws and ends in the
                        // catch below.
                        urlConnection.setReadTimeout(15000);
                        urlConnection.connect();

                        // Namespace-aware, so the handler's localName carries the element name
                        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                        parserFactory.setNamespaceAware(true);
                        XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();
                        // Downloaded documents must not pull in external entities
                        xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        CoordinatesSaxHandler coordinatesSaxHandler = new CoordinatesSaxHandler();
                        xmlReader.setContentHandler(coordinatesSaxHandler);
                        InputStream inputStream = urlConnection.getInputStream();
                        // The stream is closed even when parsing throws.
                        try {
                              xmlReader.parse(new InputSource(inputStream));
                        } finally {
                              inputStream.close();
                        }
                        // Trimming drops the whitespace around the point list. When there is no
                        // coordinates element, the buffer is null, this line throws, and the catch
                        // leaves the result null.
                        coordinatesSaxHandler.route.coordinates = coordinatesSaxHandler.coordinatesBuffer.toString().trim();
                        route = coordinatesSaxHandler.route;
                  } catch (Exception e) {
                        e.printStackTrace();
                  }
                  return route;
            }
}
