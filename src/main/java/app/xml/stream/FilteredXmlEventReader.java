/*
 * Wraps an EventReader and hides the events the EventFilter rejects. nextEvent, nextTag and peek
 * pull from the source until the filter accepts an event or the source returns null. close,
 * getElementText, getProperty and remove go straight to the source without filtering.
 */
package app.xml.stream;

import org.apache.poi.javax.xml.stream.EventFilter;
import org.apache.poi.javax.xml.stream.XMLEventReader;
import org.apache.poi.javax.xml.stream.XMLStreamConstants;
import org.apache.poi.javax.xml.stream.XMLStreamException;
import org.apache.poi.javax.xml.stream.events.XMLEvent;

import xmlevents.EventReader;

/**
 * Event reader that skips the events rejected by the given filter.
 */
public final class FilteredXmlEventReader implements EventReader, XMLStreamConstants {

    public final EventReader source;
    public final EventFilter filter;

    public FilteredXmlEventReader(EventReader source, EventFilter filter)
    {
        this.source = source;
        this.filter = filter;
    }

    @Override
    public void close() throws XMLStreamException {
        this.source.close();
    }

    @Override
    public String getElementText() throws XMLStreamException {
        return this.source.getElementText();
    }

    @Override
    public Object getProperty(String name) {
        return this.source.getProperty(name);
    }

    @Override
    public boolean hasNext()
    {
        try {
            // True only when an accepted event is waiting, so calling it can consume rejected
            // events from the source. XMLStreamException is rethrown unchecked.
            return this.peek() != null;
        } catch (XMLStreamException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object next()
    {
        try {
            return this.nextEvent();
        } catch (XMLStreamException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public XMLEvent nextEvent() throws XMLStreamException
    {
        XMLEvent event;
        // Loops until the filter accepts an event, and each rejected event is consumed. A null
        // from the source ends the loop and is returned as is.
        while ((event = this.source.nextEvent()) != null)
            if (this.filter.accept(event))
                break;
        return event;
    }

    @Override
    public XMLEvent nextTag() throws XMLStreamException
    {
        XMLEvent event;
        // Skips events in the same way as nextEvent, but each step goes through source.nextTag.
        while ((event = this.source.nextTag()) != null)
            if (this.filter.accept(event))
                break;
        return event;
    }

    @Override
    public XMLEvent peek() throws XMLStreamException
    {
        while (true)
        {
            XMLEventReader reader = this.source;
            XMLEvent event = reader.peek();
            // A null peek means the source has no more events, so it is returned without asking
            // the filter.
            if (event == null || this.filter.accept(event))
                return event;
            // Drop the rejected event and look at the next one
            reader.nextEvent();
        }
    }

    @Override
    public void remove() {
        this.source.remove();
    }
}
