/*
 * Parses an XML stream whose root Language element has a name attribute and holds Phrase elements,
 * each keyed by an id attribute, and stores each phrase's text in a hashtable. Any unexpected
 * structure makes require throw XmlPullParserException; getPhrase then looks text up by id.
 */
package org.pelvimex.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class MultiLanguage {
	private String name;
	private Hashtable phrases;
	
	public MultiLanguage(InputStream xmlFile) throws IOException, XmlPullParserException {
		phrases = new Hashtable(0);
		
		KXmlParser input = new KXmlParser();
		input.setInput(xmlFile, "ISO8859-1");
		input.require(KXmlParser.START_DOCUMENT, null, null);
		input.nextTag();
		input.require(KXmlParser.START_TAG, null, "Language");
		name = input.getAttributeValue(null, "name");
		input.nextTag();
		while (input.getEventType() != KXmlParser.END_TAG && input.getName() != "Phrase") {
			input.require(KXmlParser.START_TAG, null, "Phrase");
			// A repeated id overwrites the earlier phrase.
			phrases.put(input.getAttributeValue(null, "id"), input.nextText());
			input.require(KXmlParser.END_TAG, null, "Phrase");
			input.nextTag();
		}
		input.require(KXmlParser.END_TAG, null, "Language");		
	}
	
    public String getName() { 
    	return name; 
    }
    public String getPhrase(String id) {
    	String phrase;
    	try {
    		// An unknown id gives null here, whose toString throws, so the caller gets e.g.
    		// "id:title".
    		phrase = phrases.get(id).toString(); 
    	} catch (Exception e) {
    		phrase = "id:" + id;
    	}
    	return phrase;
	}
}
