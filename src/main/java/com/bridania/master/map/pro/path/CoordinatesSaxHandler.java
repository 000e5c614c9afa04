/*
 * During a SAX parse, collects the text inside a coordinates element into coordinatesBuffer, and
 * creates an empty PathCoordinates at document start; KmlPathLoader reads both after parsing.
 * readingCoordinates is true only between that element's start and end, so text anywhere else is
 * ignored.
 */
package com.bridania.master.map.pro.path;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class CoordinatesSaxHandler extends DefaultHandler {
            StringBuffer coordinatesBuffer;
            PathCoordinates route;
            private boolean readingCoordinates = false;

            @Override
            public final void startDocument() throws SAXException {
                  super.startDocument();
                  this.route = new PathCoordinates();
            }

            @Override
            public final void startElement(String uri, String localName, String qName, Attributes attrs) {
                  // Each coordinates element starts a fresh buffer, so only the last one's text
                  // survives. A document without one leaves the buffer null.
                  if (localName.equals("coordinates")) {
                        this.coordinatesBuffer = new StringBuffer();
                        this.readingCoordinates = true;
                    }
            }

            @Override
            public final void endElement(String uri, String localName, String qName) {
                  if (localName.equals("coordinates")) {
                        this.readingCoordinates = false;
                  }
            }

            @Override
            public final void characters(char[] ch, int start, int length) {
                  if (this.readingCoordinates) {
                        // The parser may deliver one text run in several chunks, so chunks are
                        // appended rather than assigned.
                        this.coordinatesBuffer.append(ch, start, length);
                  }
            }
}
