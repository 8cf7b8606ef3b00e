/*
 * Streams a book XML document through SAX, turning each BookItem element into one ContentValues
 * row whose columns are named after its child elements, and writes the rows to the book database
 * in batches. startElement opens a row or raises the flag for the field being read, characters
 * collects text only while a field flag is up, and endElement stores that text under the field
 * name, clears the flag and empties the buffer. Rows are flushed every 1000 items, and the rest
 * are flushed at endDocument.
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
 * Book Xml parser
 */
public final class BookXmlParser extends DefaultHandler {
  /**
   * Rows not yet inserted; cleared after each batch insert.
   */
  private List items = new ArrayList();
  /**
   * Holds the text of the current field element; since it is emptied only at end tags, characters
   * delivered in several chunks are joined before being stored.
   */
  private StringBuffer textBuffer = new StringBuffer(1024);
  private boolean inBookItem = false;
  private boolean inItemId = false;
  private boolean inBookId = false;
  private boolean inUnitId = false;
  private boolean inWord = false;
  private boolean inWordId = false;
  private boolean inWordDef = false;
  private boolean inWordAudio = false;
  private boolean inWordPic = false;
  private boolean inWordPhonetic = false;
  private boolean inSentenceId = false;
  private boolean inSentence = false;
  private boolean inSentenceDef = false;
  private boolean inSentenceAudio = false;
  /**
   * Items seen since the last batch insert; reset to 0 when a batch is written.
   */
  private int itemCount = 0;
  /**
   * Row for the BookItem currently being parsed; a new one is made at each BookItem start tag.
   */
  private ContentValues values;

  @Override
  public final void characters(char[] chars, int start, int length) throws SAXException {
    // Text outside the field elements, such as whitespace between tags, is dropped because no flag
    // is set.
    if (inItemId ||
       inBookId  ||
       inUnitId || 
       inWord || 
       inWordId || 
       inWordDef || 
       inWordAudio || 
       inWordPic  || 
       inWordPhonetic || 
       inSentenceId || 
       inSentence  || 
       inSentenceDef || 
       inSentenceAudio) {
        this.textBuffer.append(chars,start,length);
    }
    super.characters(chars, start, length);
  }

  @Override
  public final void endDocument() throws SAXException {
    // Flushes the last partial batch: with 2500 items, two batches of 1000 were inserted during
    // parsing and the remaining 500 go in here.
    if (this.items.size() > 0) {
      DatabaseManager.getBookDb().insertBookItems(this.items);
    }
    super.endDocument();
  }

  @Override
  public final void endElement(String uri, String localName, String qName) throws SAXException {
    // Matching is on localName, so the parser must be namespace-aware to supply it; the flag check
    // ignores end tags that had no matching start.
    if (localName.equals("BookItem") && this.inBookItem) {
      this.itemCount += 1;
      // The 1000th item is added before the insert, so each mid-document batch holds exactly 1000
      // rows.
      if (this.itemCount >= 1000 ) {
        items.add(this.values);
        DatabaseManager.getBookDb().insertBookItems(this.items);
        this.itemCount = 0;
        this.items.clear();
      }else{
        items.add(this.values);
      }
      this.inBookItem = false;
    }else if (localName.equals("ItemID") && this.inItemId) {
      this.values.put("ItemID",this.textBuffer.toString());
      this.inItemId = false;
    }else if (localName.equals("BookID") && this.inBookId ) {
      this.values.put("BookID",this.textBuffer.toString());
      this.inBookId = false;
    }else if (localName.equals("UnitID") && this.inUnitId) {
      this.values.put("UnitID",this.textBuffer.toString());
      this.inUnitId = false;
    }else if (localName.equals("Word") && this.inWord) {
      this.values.put("Word",this.textBuffer.toString());
      this.inWord = false;
    }else if (localName.equals("WordID") && this.inWordId) {
      this.values.put("WordID",this.textBuffer.toString());
      this.inWordId = false;
    }else if (localName.equals("WordDef") && this.inWordDef) {
      this.values.put("WordDef",this.textBuffer.toString());
      this.inWordDef = false;
    }else if (localName.equals("WordAudio") && this.inWordAudio) {
      this.values.put("WordAudio",this.textBuffer.toString());
      this.inWordAudio = false;
    }else if (localName.equals("WordPic") && this.inWordPic) {
      this.values.put("WordPic",this.textBuffer.toString());
      this.inWordPic = false;
    }else if (localName.equals("WordPhonetic") && this.inWordPhonetic) {
      this.values.put("WordPhonetic",this.textBuffer.toString());
      this.inWordPhonetic = false;
    }else if (localName.equals("SentenceID") && this.inSentenceId) {
      this.values.put("SentenceID",this.textBuffer.toString());
      this.inSentenceId = false;
    }else if (localName.equals("Sentence") && this.inSentence) {
      this.values.put("Sentence",this.textBuffer.toString());
      this.inSentence = false;
    }else if (localName.equals("SentenceDef") && this.inSentenceDef) {
      this.values.put("SentenceDef",this.textBuffer.toString());
      this.inSentenceDef = false;
    }else if (localName.equals("SentenceAudio") && this.inSentenceAudio) {
      this.values.put("SentenceAudio",this.textBuffer.toString());
      this.inSentenceAudio = false;
    }
    // Emptying the buffer at every end tag keeps one field's text from running into the next.
    this.textBuffer.setLength(0);
    super.endElement(uri, localName, qName);
  }

  @Override
  public final void startDocument() throws SAXException {
    super.startDocument();
  }

  @Override
  public final void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
    // Only a BookItem tag creates a new row; field tags just raise their flag so that characters
    // starts buffering.
    if (localName.equals("BookItem")) {
      this.inBookItem = true;
      this.values = new ContentValues();
    }else if (localName.equals("ItemID")) {
      this.inItemId = true;
    }else if (localName.equals("BookID")) {
      this.inBookId = true;
    }else if (localName.equals("UnitID")) {
      this.inUnitId = true;
    }else if (localName.equals("Word")) {
      this.inWord = true;
    }else if (localName.equals("WordID")) {
      this.inWordId = true;
    }else if (localName.equals("WordDef")) {
      this.inWordDef = true;
    }else if (localName.equals("WordAudio")) {
      this.inWordAudio = true;
    }else if (localName.equals("WordPic")) {
      this.inWordPic = true;
    }else if (localName.equals("WordPhonetic")) {
      this.inWordPhonetic= true;
    }else if (localName.equals("SentenceID")) {
      this.inSentenceId= true;
    }else if (localName.equals("Sentence")) {
      this.inSentence= true;
    }else if (localName.equals("SentenceDef")) {
      this.inSentenceDef= true;
    }else if (localName.equals("SentenceAudio")) {
      this.inSentenceAudio = true;
    }
    super.startElement(uri, localName, qName, attrs);
  }
}
