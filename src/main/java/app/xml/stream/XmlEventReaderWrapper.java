/*
 * Adapts a plain XMLEventReader to the EventReader interface. Each method forwards to the wrapped
 * reader unchanged, with no filtering, buffering or exception translation, so each result and
 * exception comes directly from the reader.
 */
package app.xml.stream;

import org.apache.poi.javax.xml.stream.XMLEventReader;
import org.apache.poi.javax.xml.stream.XMLStreamException;
import org.apache.poi.javax.xml.stream.events.XMLEvent;

import xmlevents.EventReader;

public final class XmlEventReaderWrapper implements EventReader {
    /**
     * Every call is forwarded to this reader; the wrapper holds no other state.
     */
    public final XMLEventReader reader;

    public XmlEventReaderWrapper(XMLEventReader reader) {
        this.reader = reader;
    }

    @Override
    public void close() throws XMLStreamException {
        reader.close();
    }

    @Override
    public String getElementText() throws XMLStreamException {
        String text = reader.getElementText();
        return text;
    }

    @Override
    public Object getProperty(String name) {
        return reader.getProperty(name);
    }

    @Override
    public boolean hasNext() {
        return reader.hasNext();
    }

    @Override
    public Object next() {
        return reader.next();
    }

    @Override
    public XMLEvent nextEvent() throws XMLStreamException {
        XMLEvent event = reader.nextEvent();
        return event;
    }

    @Override
    public XMLEvent nextTag() throws XMLStreamException {
        XMLEvent event = reader.nextTag();
        return event;
    }

    @Override
    public XMLEvent peek() throws XMLStreamException {
        // Under the XMLEventReader contract, peek does not advance the reader, so a caller such as
        // FilteredXmlEventReader can inspect an event before consuming it with nextEvent.
        XMLEvent event = reader.peek();
        return event;
    }

    @Override
    public void remove() {
        reader.remove();
    }
}
