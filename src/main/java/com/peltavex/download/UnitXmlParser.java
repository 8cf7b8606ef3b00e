/*
 * Parses a units XML document with SAX into one ContentValues row per UnitInfo element, with
 * columns named after its child tags, and inserts the rows in batches of 1000, with a leftover
 * batch at endDocument. It uses the same flag-and-buffer scheme as the book parser: a start tag
 * raises a flag, characters buffers text while any field flag is up, and the end tag stores the
 * text and empties the buffer.
 */
package com.peltavex.download;

import android.content.ContentValues;

import com.peltavex.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unit Xml parser
 */
public final class UnitXmlParser extends DefaultHandler {
  private List units= new ArrayList();
  private StringBuffer textBuffer = new StringBuffer(1024);
  private boolean inUnitInfo = false;
  private boolean inBookId = false;
  private boolean inUnitId = false;
  private boolean inUnitIndex = false;
  private boolean inUnitTitle = false;
  private boolean inUnitItemNum = false;
  private int unitCount=0;
  /**
   * True until the first batch has been inserted; it is passed to insertUnits with every batch, so
   * the first call receives true and every later call false.
   */
  private boolean firstBatch = true;
  private ContentValues values;

  @Override
  public final void characters(char[] chars, int start, int length) throws SAXException {
    // The UnitInfo flag is not checked here, so only text inside the five field tags is kept.
    if (inBookId ||
       inUnitId  ||
       inUnitIndex ||
       inUnitTitle ||
       inUnitItemNum ) {
        this.textBuffer.append(chars,start,length);
    }
    super.characters(chars, start, length);
  }

  @Override
  public final void endDocument() throws SAXException {
    // Also passes firstBatch: with 2300 units the inserts are 1000 with true, 1000 with false,
    // then 300 with false here; with under 1000 units, the only insert gets true.
    if (units.size() > 0) {
      DatabaseManager.getBookDb().insertUnits(units, firstBatch);
    }
    super.endDocument();
  }

  @Override
  public final void endElement(String uri, String localName, String qName) throws SAXException {
    if (localName.equals("UnitInfo") && this.inUnitInfo) {
      this.unitCount += 1;
      // The 1000th unit is added before the insert, so a full batch holds exactly 1000 rows and
      // the counter restarts from 0.
      if (this.unitCount >= 1000) {
        units.add(this.values);
        DatabaseManager.getBookDb().insertUnits(this.units, firstBatch);
        firstBatch = false;
        this.unitCount = 0;
        this.units.clear();
      }else{
        units.add(this.values);
      }
      this.inUnitInfo = false;
    }else if (localName.equals("BookID") && this.inBookId ) {
      this.values.put("BookID",this.textBuffer.toString());
      this.inBookId = false;
    }else if (localName.equals("UnitID") && this.inUnitId) {
      this.values.put("UnitID",this.textBuffer.toString());
      this.inUnitId = false;
    }else if (localName.equals("UnitIndex") && this.inUnitIndex) {
      this.values.put("UnitIndex",this.textBuffer.toString());
      this.inUnitIndex = false;
    }else if (localName.equals("UnitTitle") && this.inUnitTitle ) {
      this.values.put("UnitTitle",this.textBuffer.toString());
      this.inUnitTitle = false;
    }else if (localName.equals("UnitItemNum") && this.inUnitItemNum) {
      this.values.put("UnitItemNum",this.textBuffer.toString());
      this.inUnitItemNum = false;
    }
    // Emptying at every end tag keeps one field's text from carrying into the next.
    this.textBuffer.setLength(0);
    super.endElement(uri, localName, qName);
  }

  @Override
  public final void startDocument() throws SAXException {
    super.startDocument();
  }

  @Override
  public final void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
    if (localName.equals("UnitInfo")) {
      this.inUnitInfo= true;
      this.values = new ContentValues();
    }else if (localName.equals("BookID")) {
      this.inBookId= true;
    }else if (localName.equals("UnitID")) {
      this.inUnitId = true;
    }else if (localName.equals("UnitIndex")) {
      this.inUnitIndex = true;
    }else if (localName.equals("UnitTitle")) {
      this.inUnitTitle= true;
    }else if (localName.equals("UnitItemNum")) {
      this.inUnitItemNum= true;
    }
    super.startElement(uri, localName, qName, attrs);
  }
}
