/*
 * Turns the raw text of one web-service reply into a status and into lists of typed entity
 * objects. The constructor stores the reply, the Activity and a call id, then runs ProcessResponse
 * at once. ProcessResponse sorts the reply into one of five cases: a usable XML feed, an XML error
 * body, the 'noconnection' marker, a null reply, or other text. It sets _error and
 * _hasValidXMLResponse and may post throttled toasts. Callers then read the status through
 * IsResponseSuccesfull, HasErrorMessage or getError, and pull data with a getXxxList method, each
 * of which parses the stored reply again from the start and maps elements onto one entity type.
 * Parsing and conversion failures are caught and passed to ErrorLogger rather than thrown to the
 * caller.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import java.io.StringReader;
import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.entities.AvailableFeature;
import nl.jaltetor.inventorymanagementeol.entities.Division;
import nl.jaltetor.inventorymanagementeol.entities.GoodsDeliveryLine;
import nl.jaltetor.inventorymanagementeol.entities.GoodsReceiptLine;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseStorageLocation;
import nl.jaltetor.inventorymanagementeol.entities.Me;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrder;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumber;
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumber;
import nl.jaltetor.inventorymanagementeol.entities.StorageLocation;
import nl.jaltetor.inventorymanagementeol.entities.Unit;
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Each instance is bound to a single reply text. Only the UTF-8 rebuild in ProcessResponse writes
 * _response after construction, so every list getter sees the same text and can be called in any
 * order or more than once, each call parsing it afresh.
 */
public class ResponseEvaluaterExactOnline {
	/**
	 * The raw reply. When it is null or equals 'noconnection' in any case, every list getter
	 * returns an empty list without parsing.
	 */
	private String _response;
	/**
	 * Only written into log messages, to tell replies apart.
	 */
	private Integer _callId;
	/**
	 * Used as the Context for string resources, SettingsProvider and toasts, and to post toasts
	 * onto the UI thread.
	 */
	private Activity _activity;
	/**
	 * Stays null unless the reply is null or is XML carrying both error markers. HasErrorMessage,
	 * DisplayErrorMessage, getError and getStatusMessage all read it.
	 */
	private String _error;
	/**
	 * Becomes true only when the reply starts with the XML declaration and lacks the error
	 * markers; every other path leaves it false.
	 */
	private Boolean _hasValidXMLResponse;

	/**
	 * All evaluation happens inside the constructor, so the status fields are settled by the time
	 * it returns and no further call is needed before using the getters. The try covers the field
	 * assignments as well as ProcessResponse, although ProcessResponse has its own catch.
	 */
	public ResponseEvaluaterExactOnline(Activity activity, String response, Integer callId) {
		try {
			_response = response;
			_callId = callId;
			_activity = activity;
			// Both status fields are set before evaluation so that every early exit in
			// ProcessResponse, including one through its catch, leaves a defined state: no error
			// and not successful.
			_error = null;
			_hasValidXMLResponse = false;
			
			// Must run after the fields above are assigned, since it reads _response, _activity
			// and _callId and overwrites _error and _hasValidXMLResponse.
			ProcessResponse();
		} catch (Exception err) {
			ErrorLogger.getInstance().LogException(_activity, err);
		}
	}

	/**
	 * Sorts the reply into one of five cases. A null reply sets _error to the localized
	 * invalid-response text. XML with error markers sets _error from the error message. XML
	 * without them sets _hasValidXMLResponse. 'noconnection' may toast a no-network notice, and
	 * other text may toast an invalid-response notice. A non-XML reply never sets _error, so in
	 * those two cases HasErrorMessage is false and IsResponseSuccesfull is also false.
	 */
	private void ProcessResponse() {
		try {
			if (_response != null) {
				// Encodes the string to UTF-8 bytes and decodes them again. For well-formed text
				// the content is unchanged. The UnsupportedEncodingException this String API
				// declares is caught at the end of the method.
				_response = new String(_response.getBytes("UTF-8"), "UTF-8");
				if (_response != null) {
					// Only a reply whose very first characters are '<?xml' counts as XML. Leading
					// whitespace or a byte-order mark character sends the reply to the non-XML
					// branch.
					if(_response.startsWith("<?xml")){
						// The test is purely textual and is made before any parsing. Any XML reply
						// containing both the text '<error' and the text '</error>' takes this
						// branch, and only then is it parsed into a DOM.
						if (_response.contains("<error") && _response.contains("</error>")) {
							_hasValidXMLResponse = false;
							XMLParser parser = new XMLParser();
							// XMLParser is this project's helper. Its result is used as a standard
							// DOM Document, searched by tag name below.
							Document doc = parser.getDomElement(_response);
							if (doc.getElementsByTagName("error") != null) {
								if (((Element) doc.getElementsByTagName("error").item(0)).getElementsByTagName("message") != null) {
									// Takes the text of the first 'message' element inside the
									// first 'error' element. For example,
									// <error><code>x</code><message>Not found</message></error>
									// gives _error 'Not found'. If either element is absent,
									// item(0) yields null and the exception that follows is caught
									// at the end of this method, so _error keeps its null value.
									_error = ((Element) doc.getElementsByTagName("error").item(0)).getElementsByTagName("message").item(0).getTextContent();
								} else {
									_error = _response;
								}
							} else {
								_error = _response;
							}
						} else{
							// No error markers, so the reply counts as usable. This does not check
							// that the XML is well formed; the list getters find that out when
							// they parse.
							_hasValidXMLResponse = true;
						}
					} else{
						// see if we're no longer connected to exact?
						if(ExactApi.getInstance(_activity).isReadyToUse()){
							// The exact text 'noconnection', in any case, is handled in the else
							// branch as a no-network marker. Any other non-XML text is logged here
							// as an invalid response together with the call id.
							if (!_response.equalsIgnoreCase("noconnection")) {
								ErrorLogger.getInstance().LogMessage(_activity, "ResponseEvaluaterExactOnline - ProcessResponse - Invalid response '" +_response+"' - Stack: "+Thread.currentThread().getStackTrace().toString()+" - CallId: "+_callId);
								// show only if not shown for the last x seconds
				                long currentTimeStamp = System.currentTimeMillis() / 1000;
				                // The last-shown time is read through SettingsProvider rather than
				                // from this object, so successive evaluator instances share one
				                // throttle.
				                long lastErrorTimeStamp = SettingsProvider.getInstance(_activity).getSettingLong("LastInvalidResponseTime");
					            // Throttle: a toast appears only when more than 3 seconds have
					            // passed. With a stored value of 100, a reply at second 103 stays
					            // silent because 103 < 103 is false. A reply at 104 shows the
					            // toast and stores 104, so the next toast needs second 108 or
					            // later.
					            if (lastErrorTimeStamp + 3L < currentTimeStamp) {
					                // The new timestamp is stored before the toast is posted, so
					                // another evaluator created in the same window stays quiet
					                // even if this toast has not yet appeared on screen.
					                SettingsProvider.getInstance(_activity).setSettingLong("LastInvalidResponseTime", currentTimeStamp);
									// Goes to the Android log only when the toast fires; the
									// ErrorLogger entry above is written for every invalid reply.
									Log.e("ResponseEval", "ResponseEvaluatorExactOnline - ProcessResponse - Invalid response '"+_response+"'");
									// Toasts have to be created on the UI thread. runOnUiThread
									// posts the Runnable there, or runs it at once when already on
									// it, so a reply can be evaluated on a background thread.
									_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(_activity, _activity.getString(R.string.invalidserverresponse), Toast.LENGTH_SHORT).show();
										}
									});
					            }
							}  else{
								// no network connection
				                long currentTimeStamp = System.currentTimeMillis() / 1000;
				                // This key is separate from the invalid-response key, so a
				                // no-network toast and an invalid-response toast do not hold each
				                // other back. The 3-second rule is the same.
				                long lastErrorTimeStamp = SettingsProvider.getInstance(_activity).getSettingLong("LastNoConnectionTime");
					            if (lastErrorTimeStamp + 3L < currentTimeStamp) {
					                // Stored before posting, for the same reason as the
					                // invalid-response timestamp.
					                SettingsProvider.getInstance(_activity).setSettingLong("LastNoConnectionTime", currentTimeStamp);
									_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(_activity, _activity.getString(R.string.nonetwerk), Toast.LENGTH_SHORT).show();
										}
									});
					            }
							}
						}
					}
				}
			} else {
				// Apart from an XML error reply, this is the only case that sets _error. It uses
				// the localized invalid-response text, so HasErrorMessage is true and
				// DisplayErrorMessage will show that text.
				Log.e("ResponseEval", "ResponseEvaluatorExactOnline - ProcessResponse - - Invalid JSON response = null - callid: " + _callId);
				_error = _activity.getString(R.string.invalidserverresponse);
				ErrorLogger.getInstance().LogMessage(_activity, "ResponseEvaluaterExactOnline - ProcessResponse - Invalid JSON response = null - callid: " + _callId);
			}
		} catch (Exception err) {
			// Any exception in the branches above ends the evaluation here, and the fields keep
			// whatever was already set. For example, a failed DOM lookup leaves _error null and
			// _hasValidXMLResponse false.
			ErrorLogger.getInstance().LogException(_activity, err, _response);
		}
	}

	/**
	 * Returns true only for 'true' in any case. Null, empty, 'false', '1' and 'yes' all give
	 * false, so an empty or missing flag element becomes false rather than null. Null comes only
	 * from the catch path.
	 */
	private Boolean getBoolean(String value) {
		try {
			if (value != null && !value.isEmpty()) {
				if (value.equalsIgnoreCase("true")) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception err) {
			ErrorLogger.getInstance().LogException(_activity, err, _response);
			return null;
		}
	}

	/**
	 * Null or empty text gives null rather than 0, so a missing number stays distinguishable from
	 * zero. Double.parseDouble ignores surrounding whitespace, so ' 2.5 ' gives 2.5. Text such as
	 * 'abc' or a whitespace-only string throws NumberFormatException, which is logged with the
	 * full reply and turned into null.
	 */
	private Double getDouble(String value) {
		try {
			Double i = null;
			if (value != null && !value.isEmpty()) {
				i = Double.parseDouble(value);
			}
			return i;
		} catch (Exception err) {
			ErrorLogger.getInstance().LogException(_activity, err, _response);
			return null;
		}
	}

	/**
	 * Integer.parseInt accepts only an optional sign and digits. '42' gives 42, but ' 42', '42.0'
	 * and anything above 2147483647 throw; the exception is logged and null is returned.
	 */
	private Integer getInteger(String value) {
		try {
			Integer i = null;
			if (value != null && !value.isEmpty()) {
				i = Integer.parseInt(value);
			}
			return i;
		} catch (Exception err) {
			ErrorLogger.getInstance().LogException(_activity, err, _response);
			return null;
		}
	}

	/**
	 * Same rules as getInteger, but with the 64-bit range: '9999999999' gives a value here while
	 * getInteger returns null for it.
	 */
	private Long getLong(String value) {
		try {
			Long i = null;
			if (value != null && !value.isEmpty()) {
				i = Long.parseLong(value);
			}
			return i;
		} catch (Exception err) {
			ErrorLogger.getInstance().LogException(_activity, err, _response);
			return null;
		}
	}

	/**
	 * Null or empty text gives null; anything else is trimmed. Whitespace-only text is not empty,
	 * so '   ' comes back as an empty string, not null. This helper cannot throw, so it has no
	 * catch.
	 */
	private String getString(String value) {
		if (value != null && !value.isEmpty()) {
			return value.trim();
		} else {
			return null;
		}
	}

	/**
	 * Posts a short toast made of the localized error label, ': ' and _error. It does nothing when
	 * _error is null or empty, for example after a successful or a non-XML reply.
	 */
	public void DisplayErrorMessage() {
		if (_error != null && !_error.equalsIgnoreCase("")) {
			// Posted to the UI thread so this can be called from whichever thread created the
			// evaluator.
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(_activity, _activity.getString(R.string.error) + ": " + _error, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Also treats the literal text 'null', in any case, as no error; for example, a message
	 * element whose text is 'null' leaves this false. Empty and null values give false as well.
	 */
	public boolean HasErrorMessage() {
		if (_error != null && !_error.equalsIgnoreCase("null") && !_error.equalsIgnoreCase("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only in the XML-without-error-markers case. A null, non-XML, 'noconnection' or XML
	 * error reply gives false. Returns the same field as getHasValidXMLResponse.
	 */
	public Boolean IsResponseSuccesfull() {
		return _hasValidXMLResponse;
	}

	/**
	 * Builds AvailableFeature records from the stored reply. Unlike the other list getters, each
	 * record is bounded by a 'properties' element rather than 'entry', and the ID is read as a
	 * Long. The method returns a fresh list on each call, empty for a null or 'noconnection'
	 * reply.
	 */
	public ArrayList<AvailableFeature> getAvailableFeatureList() {
		ArrayList<AvailableFeature> availableFeatures = new ArrayList<AvailableFeature>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			// A placeholder so that end tags seen before the first 'properties' start tag have an
			// object to write into. It is replaced when that start tag arrives and is never added
			// to the list.
			AvailableFeature availablefeature = new AvailableFeature();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				// Namespace awareness makes getName return only the local part of a name, so a
				// prefixed element such as d:ID is matched as 'ID'. The prefix is not checked, so
				// elements with the same local name in any namespace match too.
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				// The whole reply is parsed again; nothing from ProcessResponse is reused.
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				// Holds the most recent TEXT event and is never cleared between elements. An
				// element with no content gets no TEXT event of its own, so its end tag sees
				// whatever text came before it, usually the whitespace between the previous end
				// tag and its start tag.
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					// getName returns null for TEXT and document events. It is only dereferenced
					// in the tag cases, where it is never null.
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						// Any start tag other than 'properties' changes nothing here; values are
						// only stored when their end tag arrives.
						if (name.equalsIgnoreCase("properties")) {
							availablefeature = new AvailableFeature();
						}
						break;
					case XmlPullParser.TEXT:
						// Removes every newline followed by eight spaces. For example, '\n
						// \n      ' becomes '\n      '. Leftover whitespace is trimmed later by
						// getString or tolerated by getDouble, but it makes getLong and getInteger
						// fail to null.
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("properties")) {
							// A record is kept only when its ID survived. One whose ID was
							// missing, not numeric, or skipped by the http check below is dropped
							// without any log entry.
							if (availablefeature.getId() != null) {
								availableFeatures.add(availablefeature);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							// Names are compared without prefix and without case, so any element
							// named id inside the record reaches this branch. A value containing
							// 'http' is skipped, which keeps such values from being handed to
							// getLong, where they would be logged as a parse error.
							if (!text.contains("http")) {
								// '123' becomes 123L. A non-numeric value is logged by getLong and
								// leaves the ID null, which drops the record at its end tag.
								availablefeature.setId((getLong(text)));
							}
						} else if (name.equalsIgnoreCase("Description")) {
							// A missing Description leaves the field null, because the setter is
							// called only when the element closes.
							availablefeature.setDescription(getString(text));
						}
						break;
					}
					// next() also reports whitespace between tags as TEXT, which is why text is
					// overwritten so often.
					event = parser.next();
				}
			} catch (Exception err) {
				// An exception thrown by the parser stops the loop. Records completed before it
				// stay in the returned list, so a truncated reply can yield a partial list.
				// Conversion errors do not get here, because the get helpers catch their own.
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		// The list is new on each call, so a caller may change it without affecting later calls.
		return availableFeatures;
	}

	/**
	 * Returns the raw field, possibly null, empty or 'null'. HasErrorMessage applies those
	 * filters; this does not.
	 */
	public String getError() {
		return _error;
	}

	/**
	 * Same pull-parsing scheme as the feature list, with each 'entry' element bounding one
	 * GoodsDeliveryLine. The keep test uses EntryID, not ID, so a line without an EntryID element
	 * is dropped even when it has an ID.
	 */
	public ArrayList<GoodsDeliveryLine> getGoodsDeliveryLinesList() {
		ArrayList<GoodsDeliveryLine> goodsDeliveryLines = new ArrayList<GoodsDeliveryLine>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			// Placeholder that receives any matching end tags before the first entry. It is
			// discarded at the first 'entry' start tag.
			GoodsDeliveryLine goodsdeliveryline = new GoodsDeliveryLine();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						// A start tag only opens a new record. Fields are assigned at their end
						// tag, after the element's text has been seen.
						if (name.equalsIgnoreCase("entry")) {
							goodsdeliveryline = new GoodsDeliveryLine();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							// The keep decision is made when the entry closes, so an EntryID
							// anywhere inside the entry counts, whatever its position.
							if (goodsdeliveryline.getEntryID() != null) {
								goodsDeliveryLines.add(goodsdeliveryline);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							// There is no http filter here. Any element named ID inside the entry,
							// whatever its namespace, writes this field, and the last one to close
							// wins.
							goodsdeliveryline.setId(getString(text));
						} else if (name.equalsIgnoreCase("Created")) {
							goodsdeliveryline.setCreated(getString(text));
						} else if (name.equalsIgnoreCase("Creator")) {
							goodsdeliveryline.setCreator(getString(text));
						} else if (name.equalsIgnoreCase("CreatorFullName")) {
							goodsdeliveryline.setCreatorFullName(getString(text));
						} else if (name.equalsIgnoreCase("DeliveryDate")) {
							goodsdeliveryline.setDeliveryDate(getString(text));
						} else if (name.equalsIgnoreCase("Description")) {
							goodsdeliveryline.setDescription(getString(text));
						} else if (name.equalsIgnoreCase("Division")) {
							// Division, LineNumber, SalesOrderLineNumber and SalesOrderNumber go
							// through getInteger, so empty or non-integer text stores null and is
							// logged when parsing fails.
							goodsdeliveryline.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("EntryID")) {
							goodsdeliveryline.setEntryID(getString(text));
						} else if (name.equalsIgnoreCase("Item")) {
							goodsdeliveryline.setItem(getString(text));
						} else if (name.equalsIgnoreCase("ItemCode")) {
							goodsdeliveryline.setItemCode(getString(text));
						} else if (name.equalsIgnoreCase("ItemDescription")) {
							goodsdeliveryline.setItemDescription(getString(text));
						} else if (name.equalsIgnoreCase("LineNumber")) {
							goodsdeliveryline.setLineNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("Modified")) {
							goodsdeliveryline.setModified(getString(text));
						} else if (name.equalsIgnoreCase("Modifier")) {
							goodsdeliveryline.setModifier(getString(text));
						} else if (name.equalsIgnoreCase("ModifierFullName")) {
							goodsdeliveryline.setModifierFullName(getString(text));
						} else if (name.equalsIgnoreCase("Notes")) {
							goodsdeliveryline.setNotes(getString(text));
						} else if (name.equalsIgnoreCase("QuantityDelivered")) {
							// The quantities become Double values: '2.5' gives 2.5, and empty text
							// gives null, not 0.
							goodsdeliveryline.setQuantityDelivered(getDouble(text));
						} else if (name.equalsIgnoreCase("QuantityOrdered")) {
							goodsdeliveryline.setQuantityOrdered(getDouble(text));
						} else if (name.equalsIgnoreCase("SalesOrderLineID")) {
							goodsdeliveryline.setSalesOrderLineID(getString(text));
						} else if (name.equalsIgnoreCase("SalesOrderLineNumber")) {
							goodsdeliveryline.setSalesOrderLineNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("SalesOrderNumber")) {
							goodsdeliveryline.setSalesOrderNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("StorageLocation")) {
							goodsdeliveryline.setStorageLocation(getString(text));
						} else if (name.equalsIgnoreCase("StorageLocationCode")) {
							goodsdeliveryline.setStorageLocationCode(getString(text));
						} else if (name.equalsIgnoreCase("StorageLocationDescription")) {
							goodsdeliveryline.setStorageLocationDescription(getString(text));
						} else if (name.equalsIgnoreCase("TrackingNumber")) {
							goodsdeliveryline.setTrackingNumber(getString(text));
						} else if (name.equalsIgnoreCase("Unitcode")) {
							// Names are matched case-insensitively, so an element spelled
							// 'UnitCode' also lands here.
							goodsdeliveryline.setUnitcode(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				// As with the other getters, lines parsed before a parser failure are still
				// returned.
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return goodsDeliveryLines;
	}

	/**
	 * Same scheme: each 'entry' becomes a GoodsReceiptLine, which is kept when an ID element was
	 * read. GoodsReceiptID, PurchaseOrderID and PurchaseOrderLineID are separate fields, each
	 * filled only from an element of exactly that name apart from case.
	 */
	public ArrayList<GoodsReceiptLine> getGoodsReceiptLinesGoodsReceiptLineList() {
		ArrayList<GoodsReceiptLine> goodsReceiptLines = new ArrayList<GoodsReceiptLine>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			GoodsReceiptLine goodsreceiptLine = new GoodsReceiptLine();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							goodsreceiptLine = new GoodsReceiptLine();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							// Only the ID decides whether the line is kept; a line with a
							// GoodsReceiptID but no ID is dropped.
							if (goodsreceiptLine.getId() != null) {
								goodsReceiptLines.add(goodsreceiptLine);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							// Any id element closing inside the entry, whatever its prefix, writes
							// here; the last one wins.
							goodsreceiptLine.setId(getString(text));
						} else if (name.equalsIgnoreCase("Created")) {
							goodsreceiptLine.setCreated(getString(text));
						} else if (name.equalsIgnoreCase("Creator")) {
							goodsreceiptLine.setCreator(getString(text));
						} else if (name.equalsIgnoreCase("CreatorFullName")) {
							goodsreceiptLine.setCreatorFullName(getString(text));
						} else if (name.equalsIgnoreCase("Description")) {
							goodsreceiptLine.setDescription(getString(text));
						} else if (name.equalsIgnoreCase("Division")) {
							// Division is parsed as an Integer; empty or malformed text stores
							// null.
							goodsreceiptLine.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("GoodsReceiptID")) {
							goodsreceiptLine.setGoodsReceiptID(getString(text));
						} else if (name.equalsIgnoreCase("Item")) {
							goodsreceiptLine.setItem(getString(text));
						} else if (name.equalsIgnoreCase("ItemCode")) {
							goodsreceiptLine.setItemCode(getString(text));
						} else if (name.equalsIgnoreCase("ItemDescription")) {
							goodsreceiptLine.setItemDescription(getString(text));
						} else if (name.equalsIgnoreCase("ItemUnitCode")) {
							// ItemUnitCode is kept as trimmed text, separate from any Unit
							// element.
							goodsreceiptLine.setItemUnitCode(getString(text));
						} else if (name.equalsIgnoreCase("LineNumber")) {
							goodsreceiptLine.setLineNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("Location")) {
							goodsreceiptLine.setLocation(getString(text));
						} else if (name.equalsIgnoreCase("LocationCode")) {
							goodsreceiptLine.setLocationCode(getString(text));
						} else if (name.equalsIgnoreCase("LocationDescription")) {
							goodsreceiptLine.setLocationDescription(getString(text));
						} else if (name.equalsIgnoreCase("Modified")) {
							goodsreceiptLine.setModified(getString(text));
						} else if (name.equalsIgnoreCase("Modifier")) {
							goodsreceiptLine.setModifier(getString(text));
						} else if (name.equalsIgnoreCase("ModifierFullName")) {
							goodsreceiptLine.setModifierFullName(getString(text));
						} else if (name.equalsIgnoreCase("Notes")) {
							goodsreceiptLine.setNotes(getString(text));
						} else if (name.equalsIgnoreCase("Project")) {
							goodsreceiptLine.setProject(getString(text));
						} else if (name.equalsIgnoreCase("ProjectCode")) {
							goodsreceiptLine.setProjectCode(getString(text));
						} else if (name.equalsIgnoreCase("ProjectDescription")) {
							goodsreceiptLine.setProjectDescription(getString(text));
						} else if (name.equalsIgnoreCase("PurchaseOrderID")) {
							goodsreceiptLine.setPurchaseOrderID(getString(text));
						} else if (name.equalsIgnoreCase("PurchaseOrderLineID")) {
							goodsreceiptLine.setPurchaseOrderLineID(getString(text));
						} else if (name.equalsIgnoreCase("PurchaseOrderNumber")) {
							// PurchaseOrderNumber is the only order reference here stored as a
							// number; the ID references stay text.
							goodsreceiptLine.setPurchaseOrderNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("QuantityOrdered")) {
							goodsreceiptLine.setQuantityOrdered(getDouble(text));
						} else if (name.equalsIgnoreCase("QuantityReceived")) {
							// QuantityOrdered and QuantityReceived are Doubles, so fractional
							// quantities such as '0.5' are kept.
							goodsreceiptLine.setQuantityReceived(getDouble(text));
						} else if (name.equalsIgnoreCase("SupplierItemCode")) {
							goodsreceiptLine.setSupplierItemCode(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return goodsReceiptLines;
	}

	/**
	 * Same field as IsResponseSuccesfull.
	 */
	public Boolean getHasValidXMLResponse() {
		return _hasValidXMLResponse;
	}

	/**
	 * Each 'entry' becomes an ItemWarehouseStorageLocation. This type has no ID element mapped, so
	 * a record is kept when an Item element was read.
	 */
	public ArrayList<ItemWarehouseStorageLocation> getItemWarehouseStorageLocationList() {
		ArrayList<ItemWarehouseStorageLocation> itemWarehouseStorageLocations = new ArrayList<ItemWarehouseStorageLocation>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			ItemWarehouseStorageLocation itemwarehousestoragelocation = new ItemWarehouseStorageLocation();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							itemwarehousestoragelocation = new ItemWarehouseStorageLocation();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							// Item is the only key checked; a record with stock figures but no
							// Item element is dropped.
							if (itemwarehousestoragelocation.getItem() != null) {
								itemWarehouseStorageLocations.add(itemwarehousestoragelocation);
							}
						} else if (name.equalsIgnoreCase("Item")) {
							itemwarehousestoragelocation.setItem(getString(text));
						} else if (name.equalsIgnoreCase("IsFractionAllowedItem")) {
							// IsFractionAllowedItem is stored as trimmed text here, not through
							// getBoolean, so the entity receives for example 'true' as a string.
							// The Product parser converts an element of the same name to Boolean.
							itemwarehousestoragelocation.setIsFractionAllowedItem(getString(text));
						} else if (name.equalsIgnoreCase("ItemCode")) {
							itemwarehousestoragelocation.setItemCode(getString(text));
						} else if (name.equalsIgnoreCase("ItemDescription")) {
							itemwarehousestoragelocation.setItemDescription(getString(text));
						} else if (name.equalsIgnoreCase("ItemUnit")) {
							itemwarehousestoragelocation.setItemUnit(getString(text));
						} else if (name.equalsIgnoreCase("ItemUnitDescription")) {
							itemwarehousestoragelocation.setItemUnitDescription(getString(text));
						} else if (name.equalsIgnoreCase("Stock")) {
							// Stock becomes a Double; '12.000' gives 12.0, and empty text gives
							// null.
							itemwarehousestoragelocation.setStock(getDouble(text));
						} else if (name.equalsIgnoreCase("StorageLocation")) {
							itemwarehousestoragelocation.setStorageLocation(getString(text));
						} else if (name.equalsIgnoreCase("StorageLocationCode")) {
							itemwarehousestoragelocation.setStorageLocationCode(getString(text));
						} else if (name.equalsIgnoreCase("StorageLocationDescription")) {
							itemwarehousestoragelocation.setStorageLocationDescription(getString(text));
						} else if (name.equalsIgnoreCase("Warehouse")) {
							// Warehouse, WarehouseCode and WarehouseDescription are separate
							// elements; each is stored only from its own end tag.
							itemwarehousestoragelocation.setWarehouse(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseCode")) {
							itemwarehousestoragelocation.setWarehouseCode(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseDescription")) {
							itemwarehousestoragelocation.setWarehouseDescription(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return itemWarehouseStorageLocations;
	}

	/**
	 * Each 'entry' becomes an ItemWarehouse, which is kept when an ID element was read.
	 */
	public ArrayList<ItemWarehouse> getItemWarehousesProductsOnLocationList() {
		ArrayList<ItemWarehouse> itemWarehouses = new ArrayList<ItemWarehouse>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			ItemWarehouse itemwarehouse = new ItemWarehouse();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							itemwarehouse = new ItemWarehouse();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							// Records without an ID are dropped even if all their stock figures
							// were read.
							if (itemwarehouse.getId() != null) {
								itemWarehouses.add(itemwarehouse);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							itemwarehouse.setId(getString(text));
						} else if (name.equalsIgnoreCase("Created")) {
							itemwarehouse.setCreated(getString(text));
						} else if (name.equalsIgnoreCase("Creator")) {
							itemwarehouse.setCreator(getString(text));
						} else if (name.equalsIgnoreCase("CreatorFullName")) {
							itemwarehouse.setCreatorFullName(getString(text));
						} else if (name.equalsIgnoreCase("CurrentStock")) {
							// CurrentStock, MaximumStock, PlannedStockIn, PlannedStockOut,
							// ReorderPoint, ReservedStock and SafetyStock all go through
							// getDouble, so each is either a number or null.
							itemwarehouse.setCurrentStock(getDouble(text));
						} else if (name.equalsIgnoreCase("DefaultStorageLocation")) {
							itemwarehouse.setDefaultStorageLocation(getString(text));
						} else if (name.equalsIgnoreCase("DefaultStorageLocationCode")) {
							itemwarehouse.setDefaultStorageLocationCode(getString(text));
						} else if (name.equalsIgnoreCase("DefaultStorageLocationDescription")) {
							itemwarehouse.setDefaultStorageLocationDescription(getString(text));
						} else if (name.equalsIgnoreCase("Division")) {
							// Division is an Integer; a value outside the int range stores null.
							itemwarehouse.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("Item")) {
							itemwarehouse.setItem(getString(text));
						} else if (name.equalsIgnoreCase("ItemDescription")) {
							itemwarehouse.setItemDescription(getString(text));
						} else if (name.equalsIgnoreCase("ItemIsFractionAllowedItem")) {
							// ItemIsFractionAllowedItem goes through getBoolean. Only 'true' in
							// any case gives true, and an empty element gives false, not null.
							itemwarehouse.setItemIsFractionAllowedItem(getBoolean(text));
						} else if (name.equalsIgnoreCase("ItemUnit")) {
							itemwarehouse.setItemUnit(getString(text));
						} else if (name.equalsIgnoreCase("ItemUnitDescription")) {
							itemwarehouse.setItemUnitDescription(getString(text));
						} else if (name.equalsIgnoreCase("MaximumStock")) {
							itemwarehouse.setMaximumStock(getDouble(text));
						} else if (name.equalsIgnoreCase("Modified")) {
							itemwarehouse.setModified(getString(text));
						} else if (name.equalsIgnoreCase("Modifier")) {
							itemwarehouse.setModifier(getString(text));
						} else if (name.equalsIgnoreCase("ModifierFullName")) {
							itemwarehouse.setModifierFullName(getString(text));
						} else if (name.equalsIgnoreCase("PlannedStockIn")) {
							itemwarehouse.setPlannedStockIn(getDouble(text));
						} else if (name.equalsIgnoreCase("PlannedStockOut")) {
							itemwarehouse.setPlannedStockOut(getDouble(text));
						} else if (name.equalsIgnoreCase("ReorderPoint")) {
							itemwarehouse.setReorderPoint(getDouble(text));
						} else if (name.equalsIgnoreCase("ReservedStock")) {
							itemwarehouse.setReservedStock(getDouble(text));
						} else if (name.equalsIgnoreCase("SafetyStock")) {
							itemwarehouse.setSafetyStock(getDouble(text));
						} else if (name.equalsIgnoreCase("Warehouse")) {
							itemwarehouse.setWarehouse(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseDescription")) {
							itemwarehouse.setWarehouseDescription(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return itemWarehouses;
	}

	/**
	 * Each 'entry' becomes a Product, which is kept when an ID element was read. This parser maps
	 * the widest set of elements, and element names decide which conversion applies, so a new
	 * field needs its own else-if branch here.
	 */
	public ArrayList<Product> getItemsProductList() {
		ArrayList<Product> products = new ArrayList<Product>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			Product product = new Product();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							product = new Product();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							// Only the ID decides; a product with a Code but no ID is dropped.
							if (product.getId() != null) {
								products.add(product);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							product.setId(getString(text));
						} else if (name.equalsIgnoreCase("Barcode")) {
							product.setBarcode(getString(text));
						} else if (name.equalsIgnoreCase("Class_01")) {
							// The five Class elements are stored as trimmed text.
							product.setClass_01(getString(text));
						} else if (name.equalsIgnoreCase("Class_02")) {
							product.setClass_02(getString(text));
						} else if (name.equalsIgnoreCase("Class_03")) {
							product.setClass_03(getString(text));
						} else if (name.equalsIgnoreCase("Class_04")) {
							product.setClass_04(getString(text));
						} else if (name.equalsIgnoreCase("Class_05")) {
							product.setClass_05(getString(text));
						} else if (name.equalsIgnoreCase("Code")) {
							product.setCode(getString(text));
						} else if (name.equalsIgnoreCase("CopyRemarks")) {
							product.setCopyRemarks(getString(text));
						} else if (name.equalsIgnoreCase("CostPriceCurrency")) {
							product.setCostPriceCurrency(getString(text));
						} else if (name.equalsIgnoreCase("CostPriceNew")) {
							// CostPriceNew and CostPriceStandard become Doubles; CostPriceCurrency
							// stays text.
							product.setCostPriceNew(getDouble(text));
						} else if (name.equalsIgnoreCase("CostPriceStandard")) {
							product.setCostPriceStandard(getDouble(text));
						} else if (name.equalsIgnoreCase("Created")) {
							product.setCreated(getString(text));
						} else if (name.equalsIgnoreCase("Creator")) {
							product.setCreator(getString(text));
						} else if (name.equalsIgnoreCase("CreatorFullName")) {
							product.setCreatorFullName(getString(text));
						} else if (name.equalsIgnoreCase("Description")) {
							product.setDescription(getString(text));
						} else if (name.equalsIgnoreCase("Division")) {
							// Division is an Integer, as in every other parser here.
							product.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("EndDate")) {
							product.setEndDate(getString(text));
						} else if (name.equalsIgnoreCase("ExtraDescription")) {
							product.setExtraDescription(getString(text));
						} else if (name.equalsIgnoreCase("FreeBoolField_01")) {
							// The FreeBoolField elements go through getBoolean, so an empty or
							// missing value gives false.
							product.setFreeBoolField_01(getBoolean(text));
						} else if (name.equalsIgnoreCase("FreeBoolField_02")) {
							product.setFreeBoolField_02(getBoolean(text));
						} else if (name.equalsIgnoreCase("FreeBoolField_03")) {
							product.setFreeBoolField_03(getBoolean(text));
						} else if (name.equalsIgnoreCase("FreeBoolField_04")) {
							product.setFreeBoolField_04(getBoolean(text));
						} else if (name.equalsIgnoreCase("FreeBoolField_05")) {
							product.setFreeBoolField_05(getBoolean(text));
						} else if (name.equalsIgnoreCase("FreeDateField_01")) {
							// Free date fields, like every date in these parsers, are kept as the
							// text that was sent, not parsed into a date type.
							product.setFreeDateField_01(getString(text));
						} else if (name.equalsIgnoreCase("FreeDateField_02")) {
							product.setFreeDateField_02(getString(text));
						} else if (name.equalsIgnoreCase("FreeDateField_03")) {
							product.setFreeDateField_03(getString(text));
						} else if (name.equalsIgnoreCase("FreeDateField_04")) {
							product.setFreeDateField_04(getString(text));
						} else if (name.equalsIgnoreCase("FreeDateField_05")) {
							product.setFreeDateField_05(getString(text));
						} else if (name.equalsIgnoreCase("FreeNumberField_01")) {
							// The FreeNumberField elements become Doubles; empty ones give null.
							product.setFreeNumberField_01(getDouble(text));
						} else if (name.equalsIgnoreCase("FreeNumberField_02")) {
							product.setFreeNumberField_02(getDouble(text));
						} else if (name.equalsIgnoreCase("FreeNumberField_03")) {
							product.setFreeNumberField_03(getDouble(text));
						} else if (name.equalsIgnoreCase("FreeNumberField_04")) {
							product.setFreeNumberField_04(getDouble(text));
						} else if (name.equalsIgnoreCase("FreeNumberField_05")) {
							product.setFreeNumberField_05(getDouble(text));
						} else if (name.equalsIgnoreCase("FreeNumberField_06")) {
							product.setFreeNumberField_06(getDouble(text));
						} else if (name.equalsIgnoreCase("FreeNumberField_07")) {
							product.setFreeNumberField_07(getDouble(text));
						} else if (name.equalsIgnoreCase("FreeNumberField_08")) {
							product.setFreeNumberField_08(getDouble(text));
						} else if (name.equalsIgnoreCase("FreeTextField_01")) {
							// The FreeTextField elements are trimmed text; whitespace-only values
							// become empty strings.
							product.setFreeTextField_01(getString(text));
						} else if (name.equalsIgnoreCase("FreeTextField_02")) {
							product.setFreeTextField_02(getString(text));
						} else if (name.equalsIgnoreCase("FreeTextField_03")) {
							product.setFreeTextField_03(getString(text));
						} else if (name.equalsIgnoreCase("FreeTextField_04")) {
							product.setFreeTextField_04(getString(text));
						} else if (name.equalsIgnoreCase("FreeTextField_05")) {
							product.setFreeTextField_05(getString(text));
						} else if (name.equalsIgnoreCase("FreeTextField_06")) {
							product.setFreeTextField_06(getString(text));
						} else if (name.equalsIgnoreCase("FreeTextField_07")) {
							product.setFreeTextField_07(getString(text));
						} else if (name.equalsIgnoreCase("FreeTextField_08")) {
							product.setFreeTextField_08(getString(text));
						} else if (name.equalsIgnoreCase("FreeTextField_09")) {
							product.setFreeTextField_09(getString(text));
						} else if (name.equalsIgnoreCase("FreeTextField_10")) {
							product.setFreeTextField_10(getString(text));
						} else if (name.equalsIgnoreCase("GLCosts")) {
							product.setGLCosts(getString(text));
						} else if (name.equalsIgnoreCase("GLCostsCode")) {
							product.setGLCostsCode(getString(text));
						} else if (name.equalsIgnoreCase("GLCostsDescription")) {
							product.setGLCostsDescription(getString(text));
						} else if (name.equalsIgnoreCase("GLRevenue")) {
							product.setGLRevenue(getString(text));
						} else if (name.equalsIgnoreCase("GLRevenueCode")) {
							product.setGLRevenueCode(getString(text));
						} else if (name.equalsIgnoreCase("GLRevenueDescription")) {
							product.setGLRevenueDescription(getString(text));
						} else if (name.equalsIgnoreCase("GLStock")) {
							product.setGLStock(getString(text));
						} else if (name.equalsIgnoreCase("GLStockCode")) {
							product.setGLStockCode(getString(text));
						} else if (name.equalsIgnoreCase("GLStockDescription")) {
							product.setGLStockDescription(getString(text));
						} else if (name.equalsIgnoreCase("GrossWeight")) {
							// GrossWeight and NetWeight become Doubles.
							product.setGrossWeight(getDouble(text));
						} else if (name.equalsIgnoreCase("IsBatchItem")) {
							// Some flags are stored as text: IsBatchItem, IsBatchNumberItem,
							// IsMakeItem, IsNewContract, IsOnDemandItem, IsRegistrationCodeItem,
							// IsTaxableItem, IsTime and IsWebshopItem. Others go through
							// getBoolean: IsFractionAllowedItem, IsPackageItem, IsPurchaseItem,
							// IsSalesItem, IsSerialItem, IsSerialNumberItem, IsStockItem and
							// IsSubcontractedItem. The choice here must match the parameter type
							// of the Product setter.
							product.setIsBatchItem(getString(text));
						} else if (name.equalsIgnoreCase("IsBatchNumberItem")) {
							product.setIsBatchNumberItem(getString(text));
						} else if (name.equalsIgnoreCase("IsFractionAllowedItem")) {
							// Boolean conversion here, unlike the storage-location parser, which
							// keeps this element name as text.
							product.setIsFractionAllowedItem(getBoolean(text));
						} else if (name.equalsIgnoreCase("IsMakeItem")) {
							product.setIsMakeItem(getString(text));
						} else if (name.equalsIgnoreCase("IsNewContract")) {
							product.setIsNewContract(getString(text));
						} else if (name.equalsIgnoreCase("IsOnDemandItem")) {
							product.setIsOnDemandItem(getString(text));
						} else if (name.equalsIgnoreCase("IsPackageItem")) {
							product.setIsPackageItem(getBoolean(text));
						} else if (name.equalsIgnoreCase("IsPurchaseItem")) {
							product.setIsPurchaseItem(getBoolean(text));
						} else if (name.equalsIgnoreCase("IsRegistrationCodeItem")) {
							product.setIsRegistrationCodeItem(getString(text));
						} else if (name.equalsIgnoreCase("IsSalesItem")) {
							product.setIsSalesItem(getBoolean(text));
						} else if (name.equalsIgnoreCase("IsSerialItem")) {
							product.setIsSerialItem(getBoolean(text));
						} else if (name.equalsIgnoreCase("IsSerialNumberItem")) {
							product.setIsSerialNumberItem(getBoolean(text));
						} else if (name.equalsIgnoreCase("IsStockItem")) {
							product.setIsStockItem(getBoolean(text));
						} else if (name.equalsIgnoreCase("IsSubcontractedItem")) {
							product.setIsSubcontractedItem(getBoolean(text));
						} else if (name.equalsIgnoreCase("IsTaxableItem")) {
							product.setIsTaxableItem(getString(text));
						} else if (name.equalsIgnoreCase("IsTime")) {
							product.setIsTime(getString(text));
						} else if (name.equalsIgnoreCase("IsWebshopItem")) {
							product.setIsWebshopItem(getString(text));
						} else if (name.equalsIgnoreCase("ItemGroup")) {
							product.setItemGroup(getString(text));
						} else if (name.equalsIgnoreCase("ItemGroupCode")) {
							product.setItemGroupCode(getString(text));
						} else if (name.equalsIgnoreCase("ItemGroupDescription")) {
							product.setItemGroupDescription(getString(text));
						} else if (name.equalsIgnoreCase("Modified")) {
							product.setModified(getString(text));
						} else if (name.equalsIgnoreCase("Modifier")) {
							product.setModifier(getString(text));
						} else if (name.equalsIgnoreCase("ModifierFullName")) {
							product.setModifierFullName(getString(text));
						} else if (name.equalsIgnoreCase("NetWeight")) {
							product.setNetWeight(getDouble(text));
						} else if (name.equalsIgnoreCase("Notes")) {
							product.setNotes(getString(text));
						} else if (name.equalsIgnoreCase("PictureName")) {
							product.setPictureName(getString(text));
						} else if (name.equalsIgnoreCase("PictureThumbnailUrl")) {
							// PictureThumbnailUrl and PictureUrl are stored as trimmed text.
							product.setPictureThumbnailUrl(getString(text));
						} else if (name.equalsIgnoreCase("PictureUrl")) {
							product.setPictureUrl(getString(text));
						} else if (name.equalsIgnoreCase("SalesVatCode")) {
							product.setSalesVatCode(getString(text));
						} else if (name.equalsIgnoreCase("SalesVatCodeDescription")) {
							product.setSalesVatCodeDescription(getString(text));
						} else if (name.equalsIgnoreCase("SearchCode")) {
							product.setSearchCode(getString(text));
						} else if (name.equalsIgnoreCase("SecurityLevel")) {
							// SecurityLevel is parsed as an Integer; non-integer text stores null.
							product.setSecurityLevel(getInteger(text));
						} else if (name.equalsIgnoreCase("StartDate")) {
							product.setStartDate(getString(text));
						} else if (name.equalsIgnoreCase("Stock")) {
							// Stock becomes a Double: '12.000' gives 12.0.
							product.setStock(getDouble(text));
						} else if (name.equalsIgnoreCase("Unit")) {
							product.setUnit(getString(text));
						} else if (name.equalsIgnoreCase("UnitDescription")) {
							product.setUnitDescription(getString(text));
						} else if (name.equalsIgnoreCase("UnitType")) {
							// UnitType is stored as text, alongside Unit and UnitDescription.
							product.setUnitType(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				// Products completed before a parser failure are still returned.
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return products;
	}

	/**
	 * Each 'entry' becomes a Me record, which is kept when a UserID element was read. The same
	 * scheme as the other getters yields a list, even when the reply holds a single entry.
	 */
	public ArrayList<Me> getMeList() {
		ArrayList<Me> mes = new ArrayList<Me>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			Me me = new Me();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							me = new Me();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							// The keep test uses UserID, since no ID element is mapped for this
							// type.
							if (me.getUserID() != null) {
								mes.add(me);
							}
						} else if (name.equalsIgnoreCase("UserID")) {
							me.setUserID(getString(text));
						} else if (name.equalsIgnoreCase("CurrentDivision")) {
							// CurrentDivision is parsed as an Integer; non-integer text stores
							// null.
							me.setCurrentDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("DivisionCustomer")) {
							me.setDivisionCustomer(getString(text));
						} else if (name.equalsIgnoreCase("DivisionCustomerCode")) {
							me.setDivisionCustomerCode(getString(text));
						} else if (name.equalsIgnoreCase("DivisionCustomerName")) {
							me.setDivisionCustomerName(getString(text));
						} else if (name.equalsIgnoreCase("Email")) {
							me.setEmail(getString(text));
						} else if (name.equalsIgnoreCase("EmployeeID")) {
							me.setEmployeeID(getString(text));
						} else if (name.equalsIgnoreCase("FirstName")) {
							me.setFirstName(getString(text));
						} else if (name.equalsIgnoreCase("FullName")) {
							me.setFullName(getString(text));
						} else if (name.equalsIgnoreCase("Gender")) {
							me.setGender(getString(text));
						} else if (name.equalsIgnoreCase("Initials")) {
							me.setInitials(getString(text));
						} else if (name.equalsIgnoreCase("Language")) {
							me.setLanguage(getString(text));
						} else if (name.equalsIgnoreCase("LanguageCode")) {
							me.setLanguageCode(getString(text));
						} else if (name.equalsIgnoreCase("LastName")) {
							me.setLastName(getString(text));
						} else if (name.equalsIgnoreCase("Legislation")) {
							// Legislation goes through getLong, so a value beyond the int range
							// still parses.
							me.setLegislation(getLong(text));
						} else if (name.equalsIgnoreCase("MiddleName")) {
							me.setMiddleName(getString(text));
						} else if (name.equalsIgnoreCase("Mobile")) {
							me.setMobile(getString(text));
						} else if (name.equalsIgnoreCase("Nationality")) {
							me.setNationality(getString(text));
						} else if (name.equalsIgnoreCase("Phone")) {
							me.setPhone(getString(text));
						} else if (name.equalsIgnoreCase("PhoneExtension")) {
							me.setPhoneExtension(getString(text));
						} else if (name.equalsIgnoreCase("PictureUrl")) {
							me.setPictureUrl(getString(text));
						} else if (name.equalsIgnoreCase("ServerTime")) {
							me.setServerTime(getString(text));
						} else if (name.equalsIgnoreCase("ServerUtcOffset")) {
							// ServerUtcOffset becomes a Double: '2' gives 2.0, and '-5.5' gives
							// -5.5.
							me.setServerUtcOffset(getDouble(text));
						} else if (name.equalsIgnoreCase("ThumbnailPicture")) {
							// ThumbnailPicture is stored as trimmed text, whatever its length.
							me.setThumbnailPicture(getString(text));
						} else if (name.equalsIgnoreCase("ThumbnailPictureFormat")) {
							me.setThumbnailPictureFormat(getString(text));
						} else if (name.equalsIgnoreCase("Title")) {
							me.setTitle(getString(text));
						} else if (name.equalsIgnoreCase("UserName")) {
							me.setUserName(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return mes;
	}

	/**
	 * Looks only at start tags and returns the href of the first element named link whose rel
	 * attribute is 'next' in any case. Returns an empty string when there is no such link, when
	 * the reply is null or 'noconnection', or when parsing fails before one is found. A matching
	 * link without an href gives null.
	 */
	public String getNextUrl() {
		String nextUrl = "";
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("link")) {
							// The null namespace argument asks for an attribute without a
							// namespace, so rel and href must be plain, unprefixed attributes.
							if (parser.getAttributeValue(null, "rel") != null) {
								if (parser.getAttributeValue(null, "rel").equalsIgnoreCase("next")) {
									// Returns from inside the loop, so the rest of the reply is
									// never parsed and parse errors after the link do not affect
									// the result.
									return parser.getAttributeValue(null, "href");
								}
							}
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				// The exception is logged and the empty default is returned.
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return nextUrl;
	}

	/**
	 * Each 'entry' becomes a PurchaseOrderLine. The keep test uses PurchaseOrderID, not ID, so a
	 * line without a PurchaseOrderID element is dropped even when it has an ID of its own.
	 */
	public ArrayList<PurchaseOrderLine> getPurchaseOrderLinesPurchaseOrderLineList() {
		ArrayList<PurchaseOrderLine> purchaseOrderLines = new ArrayList<PurchaseOrderLine>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			PurchaseOrderLine purchaseorderline = new PurchaseOrderLine();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							purchaseorderline = new PurchaseOrderLine();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							// The decision is made at the entry's end tag, after all of its fields
							// are set.
							if (purchaseorderline.getPurchaseOrderID() != null) {
								purchaseOrderLines.add(purchaseorderline);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							// Any id element inside the entry, whatever its prefix, writes here;
							// the last one to close wins.
							purchaseorderline.setId(getString(text));
						} else if (name.equalsIgnoreCase("AmountDC")) {
							// AmountDC, AmountFC, Discount, NetPrice, UnitPrice, VATAmount and
							// VATPercentage become Doubles, so an empty amount is null, not 0.
							purchaseorderline.setAmountDC(getDouble(text));
						} else if (name.equalsIgnoreCase("AmountFC")) {
							purchaseorderline.setAmountFC(getDouble(text));
						} else if (name.equalsIgnoreCase("CostCenter")) {
							purchaseorderline.setCostCenter(getString(text));
						} else if (name.equalsIgnoreCase("CostCenterDescription")) {
							purchaseorderline.setCostCenterDescription(getString(text));
						} else if (name.equalsIgnoreCase("CostUnit")) {
							purchaseorderline.setCostUnit(getString(text));
						} else if (name.equalsIgnoreCase("CostUnitDescription")) {
							purchaseorderline.setCostUnitDescription(getString(text));
						} else if (name.equalsIgnoreCase("Created")) {
							purchaseorderline.setCreated(getString(text));
						} else if (name.equalsIgnoreCase("Creator")) {
							purchaseorderline.setCreator(getString(text));
						} else if (name.equalsIgnoreCase("CreatorFullName")) {
							purchaseorderline.setCreatorFullName(getString(text));
						} else if (name.equalsIgnoreCase("Description")) {
							purchaseorderline.setDescription(getString(text));
						} else if (name.equalsIgnoreCase("Discount")) {
							purchaseorderline.setDiscount(getDouble(text));
						} else if (name.equalsIgnoreCase("Division")) {
							purchaseorderline.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("Expense")) {
							purchaseorderline.setExpense(getString(text));
						} else if (name.equalsIgnoreCase("ExpenseDescription")) {
							purchaseorderline.setExpenseDescription(getString(text));
						} else if (name.equalsIgnoreCase("InStock")) {
							// InStock, InvoicedQuantity, ProjectedStock, Quantity and
							// ReceivedQuantity are Doubles.
							purchaseorderline.setInStock(getDouble(text));
						} else if (name.equalsIgnoreCase("InvoicedQuantity")) {
							purchaseorderline.setInvoicedQuantity(getDouble(text));
						} else if (name.equalsIgnoreCase("Item")) {
							purchaseorderline.setItem(getString(text));
						} else if (name.equalsIgnoreCase("ItemCode")) {
							purchaseorderline.setItemCode(getString(text));
						} else if (name.equalsIgnoreCase("ItemDescription")) {
							purchaseorderline.setItemDescription(getString(text));
						} else if (name.equalsIgnoreCase("ItemDivisable")) {
							// ItemDivisable and Rebill go through getBoolean, so an empty value
							// gives false.
							purchaseorderline.setItemDivisable(getBoolean(text));
						} else if (name.equalsIgnoreCase("LineNumber")) {
							// LineNumber is an Integer; '3' gives 3, while '3.0' gives null and is
							// logged.
							purchaseorderline.setLineNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("Modified")) {
							purchaseorderline.setModified(getString(text));
						} else if (name.equalsIgnoreCase("Modifier")) {
							purchaseorderline.setModifier(getString(text));
						} else if (name.equalsIgnoreCase("ModifierFullName")) {
							purchaseorderline.setModifierFullName(getString(text));
						} else if (name.equalsIgnoreCase("NetPrice")) {
							purchaseorderline.setNetPrice(getDouble(text));
						} else if (name.equalsIgnoreCase("Notes")) {
							purchaseorderline.setNotes(getString(text));
						} else if (name.equalsIgnoreCase("Project")) {
							purchaseorderline.setProject(getString(text));
						} else if (name.equalsIgnoreCase("ProjectCode")) {
							purchaseorderline.setProjectCode(getString(text));
						} else if (name.equalsIgnoreCase("ProjectDescription")) {
							purchaseorderline.setProjectDescription(getString(text));
						} else if (name.equalsIgnoreCase("ProjectedStock")) {
							purchaseorderline.setProjectedStock(getDouble(text));
						} else if (name.equalsIgnoreCase("PurchaseOrderID")) {
							purchaseorderline.setPurchaseOrderID(getString(text));
						} else if (name.equalsIgnoreCase("Quantity")) {
							purchaseorderline.setQuantity(getDouble(text));
						} else if (name.equalsIgnoreCase("Rebill")) {
							purchaseorderline.setRebill(getBoolean(text));
						} else if (name.equalsIgnoreCase("ReceiptDate")) {
							purchaseorderline.setReceiptDate(getString(text));
						} else if (name.equalsIgnoreCase("ReceivedQuantity")) {
							purchaseorderline.setReceivedQuantity(getDouble(text));
						} else if (name.equalsIgnoreCase("SalesOrder")) {
							purchaseorderline.setSalesOrder(getString(text));
						} else if (name.equalsIgnoreCase("SalesOrderLine")) {
							purchaseorderline.setSalesOrderLine(getString(text));
						} else if (name.equalsIgnoreCase("SalesOrderLineNumber")) {
							// SalesOrderLineNumber and SalesOrderNumber are Integers, while
							// SalesOrder and SalesOrderLine stay text.
							purchaseorderline.setSalesOrderLineNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("SalesOrderNumber")) {
							purchaseorderline.setSalesOrderNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("SupplierItemCode")) {
							purchaseorderline.setSupplierItemCode(getString(text));
						} else if (name.equalsIgnoreCase("Unit")) {
							purchaseorderline.setUnit(getString(text));
						} else if (name.equalsIgnoreCase("UnitDescription")) {
							purchaseorderline.setUnitDescription(getString(text));
						} else if (name.equalsIgnoreCase("UnitPrice")) {
							purchaseorderline.setUnitPrice(getDouble(text));
						} else if (name.equalsIgnoreCase("VATAmount")) {
							purchaseorderline.setVATAmount(getDouble(text));
						} else if (name.equalsIgnoreCase("VATCode")) {
							purchaseorderline.setVATCode(getString(text));
						} else if (name.equalsIgnoreCase("VATDescription")) {
							purchaseorderline.setVATDescription(getString(text));
						} else if (name.equalsIgnoreCase("VATPercentage")) {
							purchaseorderline.setVATPercentage(getDouble(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		// Lines completed before a parser failure are still returned.
		return purchaseOrderLines;
	}

	/**
	 * Each 'entry' becomes a PurchaseOrder, which is kept when a PurchaseOrderID element was read.
	 */
	public ArrayList<PurchaseOrder> getPurchaseOrdersPurchaseOrderList() {
		ArrayList<PurchaseOrder> purchaseOrders = new ArrayList<PurchaseOrder>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			PurchaseOrder purchaseorder = new PurchaseOrder();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							purchaseorder = new PurchaseOrder();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							// The keep test uses the same field that the first branch below fills.
							if (purchaseorder.getPurchaseOrderID() != null) {
								purchaseOrders.add(purchaseorder);
							}
						} else if (name.equalsIgnoreCase("PurchaseOrderID")) {
							purchaseorder.setPurchaseOrderID(getString(text));
						} else if (name.equalsIgnoreCase("Created")) {
							purchaseorder.setCreated(getString(text));
						} else if (name.equalsIgnoreCase("Creator")) {
							purchaseorder.setCreator(getString(text));
						} else if (name.equalsIgnoreCase("CreatorFullName")) {
							purchaseorder.setCreatorFullName(getString(text));
						} else if (name.equalsIgnoreCase("Currency")) {
							purchaseorder.setCurrency(getString(text));
						} else if (name.equalsIgnoreCase("DeliveryAccount")) {
							purchaseorder.setDeliveryAccount(getString(text));
						} else if (name.equalsIgnoreCase("DeliveryAccountCode")) {
							purchaseorder.setDeliveryAccountCode(getString(text));
						} else if (name.equalsIgnoreCase("DeliveryAccountName")) {
							purchaseorder.setDeliveryAccountName(getString(text));
						} else if (name.equalsIgnoreCase("DeliveryAddress")) {
							purchaseorder.setDeliveryAddress(getString(text));
						} else if (name.equalsIgnoreCase("DeliveryContact")) {
							purchaseorder.setDeliveryContact(getString(text));
						} else if (name.equalsIgnoreCase("DeliveryContactPersonFullName")) {
							purchaseorder.setDeliveryContactPersonFullName(getString(text));
						} else if (name.equalsIgnoreCase("Description")) {
							purchaseorder.setDescription(getString(text));
						} else if (name.equalsIgnoreCase("Division")) {
							purchaseorder.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("Document")) {
							purchaseorder.setDocument(getString(text));
						} else if (name.equalsIgnoreCase("DocumentSubject")) {
							purchaseorder.setDocumentSubject(getString(text));
						} else if (name.equalsIgnoreCase("DropShipment")) {
							// DropShipment is stored as text, not converted to Boolean.
							purchaseorder.setDropShipment(getString(text));
						} else if (name.equalsIgnoreCase("ExchangeRate")) {
							// ExchangeRate becomes a Double: '1.1' gives 1.1.
							purchaseorder.setExchangeRate(getDouble(text));
						} else if (name.equalsIgnoreCase("InvoiceStatus")) {
							// InvoiceStatus, OrderStatus, ReceiptStatus, OrderNumber,
							// SalesOrderNumber and Source are Integers.
							purchaseorder.setInvoiceStatus(getInteger(text));
						} else if (name.equalsIgnoreCase("Modified")) {
							purchaseorder.setModified(getString(text));
						} else if (name.equalsIgnoreCase("Modifier")) {
							purchaseorder.setModifier(getString(text));
						} else if (name.equalsIgnoreCase("ModifierFullName")) {
							purchaseorder.setModifierFullName(getString(text));
						} else if (name.equalsIgnoreCase("OrderDate")) {
							purchaseorder.setOrderDate(getString(text));
						} else if (name.equalsIgnoreCase("OrderNumber")) {
							purchaseorder.setOrderNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("OrderStatus")) {
							purchaseorder.setOrderStatus(getInteger(text));
						} else if (name.equalsIgnoreCase("PaymentCondition")) {
							purchaseorder.setPaymentCondition(getString(text));
						} else if (name.equalsIgnoreCase("PaymentConditionDescription")) {
							purchaseorder.setPaymentConditionDescription(getString(text));
						} else if (name.equalsIgnoreCase("PurchaseOrderLines")) {
							// Stores whatever text last came before the PurchaseOrderLines end
							// tag, as a string; the lines themselves come from the separate line
							// parser.
							purchaseorder.setPurchaseOrderLines(getString(text));
						} else if (name.equalsIgnoreCase("ReceiptDate")) {
							purchaseorder.setReceiptDate(getString(text));
						} else if (name.equalsIgnoreCase("ReceiptStatus")) {
							purchaseorder.setReceiptStatus(getInteger(text));
						} else if (name.equalsIgnoreCase("Remarks")) {
							purchaseorder.setRemarks(getString(text));
						} else if (name.equalsIgnoreCase("SalesOrder")) {
							purchaseorder.setSalesOrder(getString(text));
						} else if (name.equalsIgnoreCase("SalesOrderNumber")) {
							purchaseorder.setSalesOrderNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("Source")) {
							purchaseorder.setSource(getInteger(text));
						} else if (name.equalsIgnoreCase("Supplier")) {
							purchaseorder.setSupplier(getString(text));
						} else if (name.equalsIgnoreCase("SupplierCode")) {
							purchaseorder.setSupplierCode(getString(text));
						} else if (name.equalsIgnoreCase("SupplierContact")) {
							purchaseorder.setSupplierContact(getString(text));
						} else if (name.equalsIgnoreCase("SupplierContactPersonFullName")) {
							purchaseorder.setSupplierContactPersonFullName(getString(text));
						} else if (name.equalsIgnoreCase("SupplierName")) {
							purchaseorder.setSupplierName(getString(text));
						} else if (name.equalsIgnoreCase("Warehouse")) {
							purchaseorder.setWarehouse(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseCode")) {
							purchaseorder.setWarehouseCode(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseDescription")) {
							purchaseorder.setWarehouseDescription(getString(text));
						} else if (name.equalsIgnoreCase("YourRef")) {
							// YourRef is trimmed text; whitespace-only gives an empty string.
							purchaseorder.setYourRef(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return purchaseOrders;
	}

	/**
	 * The reply after the UTF-8 rebuild, or null.
	 */
	public String getResponse() {
		return _response;
	}

	/**
	 * Each 'entry' becomes a SalesOrderLine, which is kept when an ID element was read.
	 */
	public ArrayList<SalesOrderLine> getSalesOrderLinesList() {
		ArrayList<SalesOrderLine> salesOrderLines = new ArrayList<SalesOrderLine>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			SalesOrderLine salesorderline = new SalesOrderLine();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							salesorderline = new SalesOrderLine();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							// OrderID alone does not keep a line; it needs an ID.
							if (salesorderline.getId() != null) {
								salesOrderLines.add(salesorderline);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							salesorderline.setId(getString(text));
						} else if (name.equalsIgnoreCase("AmountDC")) {
							// The amount and price elements (AmountDC, AmountFC, CostPriceFC,
							// Discount, Margin, NetPrice, UnitPrice, VATAmount, VATPercentage)
							// become Doubles.
							salesorderline.setAmountDC(getDouble(text));
						} else if (name.equalsIgnoreCase("AmountFC")) {
							salesorderline.setAmountFC(getDouble(text));
						} else if (name.equalsIgnoreCase("CostCenter")) {
							salesorderline.setCostCenter(getString(text));
						} else if (name.equalsIgnoreCase("CostCenterDescription")) {
							salesorderline.setCostCenterDescription(getString(text));
						} else if (name.equalsIgnoreCase("CostPriceFC")) {
							salesorderline.setCostPriceFC(getDouble(text));
						} else if (name.equalsIgnoreCase("CostUnit")) {
							salesorderline.setCostUnit(getString(text));
						} else if (name.equalsIgnoreCase("CostUnitDescription")) {
							salesorderline.setCostUnitDescription(getString(text));
						} else if (name.equalsIgnoreCase("DeliveryDate")) {
							salesorderline.setDeliveryDate(getString(text));
						} else if (name.equalsIgnoreCase("Description")) {
							salesorderline.setDescription(getString(text));
						} else if (name.equalsIgnoreCase("Discount")) {
							salesorderline.setDiscount(getDouble(text));
						} else if (name.equalsIgnoreCase("Division")) {
							salesorderline.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("Item")) {
							salesorderline.setItem(getString(text));
						} else if (name.equalsIgnoreCase("ItemCode")) {
							salesorderline.setItemCode(getString(text));
						} else if (name.equalsIgnoreCase("ItemDescription")) {
							salesorderline.setItemDescription(getString(text));
						} else if (name.equalsIgnoreCase("ItemVersion")) {
							salesorderline.setItemVersion(getString(text));
						} else if (name.equalsIgnoreCase("ItemVersionDescription")) {
							salesorderline.setItemVersionDescription(getString(text));
						} else if (name.equalsIgnoreCase("LineNumber")) {
							// LineNumber, OrderNumber, PurchaseOrderLineNumber and
							// PurchaseOrderNumber are Integers.
							salesorderline.setLineNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("Margin")) {
							salesorderline.setMargin(getDouble(text));
						} else if (name.equalsIgnoreCase("NetPrice")) {
							salesorderline.setNetPrice(getDouble(text));
						} else if (name.equalsIgnoreCase("Notes")) {
							salesorderline.setNotes(getString(text));
						} else if (name.equalsIgnoreCase("OrderID")) {
							salesorderline.setOrderID(getString(text));
						} else if (name.equalsIgnoreCase("OrderNumber")) {
							salesorderline.setOrderNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("Pricelist")) {
							salesorderline.setPricelist(getString(text));
						} else if (name.equalsIgnoreCase("PricelistDescription")) {
							salesorderline.setPricelistDescription(getString(text));
						} else if (name.equalsIgnoreCase("Project")) {
							salesorderline.setProject(getString(text));
						} else if (name.equalsIgnoreCase("ProjectDescription")) {
							salesorderline.setProjectDescription(getString(text));
						} else if (name.equalsIgnoreCase("PurchaseOrder")) {
							salesorderline.setPurchaseOrder(getString(text));
						} else if (name.equalsIgnoreCase("PurchaseOrderLine")) {
							salesorderline.setPurchaseOrderLine(getString(text));
						} else if (name.equalsIgnoreCase("PurchaseOrderLineNumber")) {
							salesorderline.setPurchaseOrderLineNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("PurchaseOrderNumber")) {
							salesorderline.setPurchaseOrderNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("Quantity")) {
							// Quantity, QuantityDelivered and QuantityInvoiced are Doubles, so
							// partial deliveries such as '0.25' are kept.
							salesorderline.setQuantity(getDouble(text));
						} else if (name.equalsIgnoreCase("QuantityDelivered")) {
							salesorderline.setQuantityDelivered(getDouble(text));
						} else if (name.equalsIgnoreCase("QuantityInvoiced")) {
							salesorderline.setQuantityInvoiced(getDouble(text));
						} else if (name.equalsIgnoreCase("ShopOrder")) {
							salesorderline.setShopOrder(getString(text));
						} else if (name.equalsIgnoreCase("TaxSchedule")) {
							salesorderline.setTaxSchedule(getString(text));
						} else if (name.equalsIgnoreCase("TaxScheduleCode")) {
							salesorderline.setTaxScheduleCode(getString(text));
						} else if (name.equalsIgnoreCase("TaxScheduleDescription")) {
							salesorderline.setTaxScheduleDescription(getString(text));
						} else if (name.equalsIgnoreCase("UnitCode")) {
							salesorderline.setUnitCode(getString(text));
						} else if (name.equalsIgnoreCase("UnitDescription")) {
							salesorderline.setUnitDescription(getString(text));
						} else if (name.equalsIgnoreCase("UnitPrice")) {
							salesorderline.setUnitPrice(getDouble(text));
						} else if (name.equalsIgnoreCase("UseDropShipment")) {
							// UseDropShipment is stored as text.
							salesorderline.setUseDropShipment(getString(text));
						} else if (name.equalsIgnoreCase("VATAmount")) {
							salesorderline.setVATAmount(getDouble(text));
						} else if (name.equalsIgnoreCase("VATCode")) {
							salesorderline.setVATCode(getString(text));
						} else if (name.equalsIgnoreCase("VATCodeDescription")) {
							salesorderline.setVATCodeDescription(getString(text));
						} else if (name.equalsIgnoreCase("VATPercentage")) {
							salesorderline.setVATPercentage(getDouble(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return salesOrderLines;
	}

	/**
	 * Each 'entry' becomes a SalesOrder. The key element OrderID is stored through setOrderId, and
	 * the order is kept when it was read.
	 */
	public ArrayList<SalesOrder> getSalesOrderList() {
		ArrayList<SalesOrder> salesorders = new ArrayList<SalesOrder>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			SalesOrder salesorder = new SalesOrder();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							salesorder = new SalesOrder();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							// Orders without an OrderID element are dropped, whatever else they
							// contain.
							if (salesorder.getOrderId() != null) {
								salesorders.add(salesorder);
							}
						} else if (name.equalsIgnoreCase("OrderID")) {
							salesorder.setOrderId(getString(text));
						} else if (name.equalsIgnoreCase("AmountDC")) {
							salesorder.setAmountDC(getDouble(text));
						} else if (name.equalsIgnoreCase("AmountFC")) {
							salesorder.setAmountFC(getDouble(text));
						} else if (name.equalsIgnoreCase("ApprovalStatus")) {
							// ApprovalStatus, DeliveryStatus, DocumentNumber, InvoiceStatus,
							// OrderNumber and Status are Integers; their Description elements are
							// separate text fields.
							salesorder.setApprovalStatus(getInteger(text));
						} else if (name.equalsIgnoreCase("ApprovalStatusDescription")) {
							salesorder.setApprovalStatusDescription(getString(text));
						} else if (name.equalsIgnoreCase("Approved")) {
							// Approved is stored as text, not as a Boolean.
							salesorder.setApproved(getString(text));
						} else if (name.equalsIgnoreCase("Approver")) {
							salesorder.setApprover(getString(text));
						} else if (name.equalsIgnoreCase("ApproverFullName")) {
							salesorder.setApproverFullName(getString(text));
						} else if (name.equalsIgnoreCase("Created")) {
							salesorder.setCreated(getString(text));
						} else if (name.equalsIgnoreCase("Creator")) {
							salesorder.setCreator(getString(text));
						} else if (name.equalsIgnoreCase("CreatorFullName")) {
							salesorder.setCreatorFullName(getString(text));
						} else if (name.equalsIgnoreCase("Currency")) {
							salesorder.setCurrency(getString(text));
						} else if (name.equalsIgnoreCase("DeliverTo")) {
							salesorder.setDeliverTo(getString(text));
						} else if (name.equalsIgnoreCase("DeliverToContactPerson")) {
							salesorder.setDeliverToContactPerson(getString(text));
						} else if (name.equalsIgnoreCase("DeliverToContactPersonFullName")) {
							salesorder.setDeliverToContactPersonFullName(getString(text));
						} else if (name.equalsIgnoreCase("DeliverToName")) {
							salesorder.setDeliverToName(getString(text));
						} else if (name.equalsIgnoreCase("DeliveryAddress")) {
							salesorder.setDeliveryAddress(getString(text));
						} else if (name.equalsIgnoreCase("DeliveryDate")) {
							salesorder.setDeliveryDate(getString(text));
						} else if (name.equalsIgnoreCase("DeliveryStatus")) {
							salesorder.setDeliveryStatus(getInteger(text));
						} else if (name.equalsIgnoreCase("DeliveryStatusDescription")) {
							salesorder.setDeliveryStatusDescription(getString(text));
						} else if (name.equalsIgnoreCase("Description")) {
							salesorder.setDescription(getString(text));
						} else if (name.equalsIgnoreCase("Division")) {
							salesorder.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("Document")) {
							salesorder.setDocument(getString(text));
						} else if (name.equalsIgnoreCase("DocumentNumber")) {
							salesorder.setDocumentNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("DocumentSubject")) {
							salesorder.setDocumentSubject(getString(text));
						} else if (name.equalsIgnoreCase("InvoiceStatus")) {
							salesorder.setInvoiceStatus(getInteger(text));
						} else if (name.equalsIgnoreCase("InvoiceStatusDescription")) {
							salesorder.setInvoiceStatusDescription(getString(text));
						} else if (name.equalsIgnoreCase("InvoiceTo")) {
							salesorder.setInvoiceTo(getString(text));
						} else if (name.equalsIgnoreCase("InvoiceToContactPerson")) {
							salesorder.setInvoiceToContactPerson(getString(text));
						} else if (name.equalsIgnoreCase("InvoiceToContactPersonFullName")) {
							salesorder.setInvoiceToContactPersonFullName(getString(text));
						} else if (name.equalsIgnoreCase("InvoiceToName")) {
							salesorder.setInvoiceToName(getString(text));
						} else if (name.equalsIgnoreCase("Modified")) {
							salesorder.setModified(getString(text));
						} else if (name.equalsIgnoreCase("Modifier")) {
							salesorder.setModifier(getString(text));
						} else if (name.equalsIgnoreCase("ModifierFullName")) {
							salesorder.setModifierFullName(getString(text));
						} else if (name.equalsIgnoreCase("OrderDate")) {
							salesorder.setOrderDate(getString(text));
						} else if (name.equalsIgnoreCase("OrderedBy")) {
							salesorder.setOrderedBy(getString(text));
						} else if (name.equalsIgnoreCase("OrderedByContactPerson")) {
							salesorder.setOrderedByContactPerson(getString(text));
						} else if (name.equalsIgnoreCase("OrderedByContactPersonFullName")) {
							salesorder.setOrderedByContactPersonFullName(getString(text));
						} else if (name.equalsIgnoreCase("OrderedByName")) {
							salesorder.setOrderedByName(getString(text));
						} else if (name.equalsIgnoreCase("OrderNumber")) {
							salesorder.setOrderNumber(getInteger(text));
						} else if (name.equalsIgnoreCase("PaymentCondition")) {
							salesorder.setPaymentCondition(getString(text));
						} else if (name.equalsIgnoreCase("PaymentConditionDescription")) {
							salesorder.setPaymentConditionDescription(getString(text));
						} else if (name.equalsIgnoreCase("PaymentReference")) {
							salesorder.setPaymentReference(getString(text));
						} else if (name.equalsIgnoreCase("Remarks")) {
							salesorder.setRemarks(getString(text));
						} else if (name.equalsIgnoreCase("SalesOrderLines")) {
							// Stores whatever text last came before the SalesOrderLines end tag;
							// line records come from getSalesOrderLinesList.
							salesorder.setSalesOrderLines(getString(text));
						} else if (name.equalsIgnoreCase("Salesperson")) {
							salesorder.setSalesperson(getString(text));
						} else if (name.equalsIgnoreCase("SalespersonFullName")) {
							salesorder.setSalespersonFullName(getString(text));
						} else if (name.equalsIgnoreCase("ShippingMethod")) {
							salesorder.setShippingMethod(getString(text));
						} else if (name.equalsIgnoreCase("ShippingMethodDescription")) {
							salesorder.setShippingMethodDescription(getString(text));
						} else if (name.equalsIgnoreCase("Status")) {
							salesorder.setStatus(getInteger(text));
						} else if (name.equalsIgnoreCase("StatusDescription")) {
							salesorder.setStatusDescription(getString(text));
						} else if (name.equalsIgnoreCase("TaxSchedule")) {
							salesorder.setTaxSchedule(getString(text));
						} else if (name.equalsIgnoreCase("TaxScheduleCode")) {
							salesorder.setTaxScheduleCode(getString(text));
						} else if (name.equalsIgnoreCase("TaxScheduleDescription")) {
							salesorder.setTaxScheduleDescription(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseCode")) {
							salesorder.setWarehouseCode(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseDescription")) {
							salesorder.setWarehouseDescription(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseID")) {
							salesorder.setWarehouseID(getString(text));
						} else if (name.equalsIgnoreCase("YourRef")) {
							salesorder.setYourRef(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return salesorders;
	}

	/**
	 * Each 'entry' becomes a SerialNumber, which is kept when an ID element was read.
	 */
	public ArrayList<SerialNumber> getSerialNumberList() {
		ArrayList<SerialNumber> serialNumbers = new ArrayList<SerialNumber>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			SerialNumber serialNumber = new SerialNumber();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							serialNumber = new SerialNumber();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							if (serialNumber.getId() != null) {
								serialNumbers.add(serialNumber);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							serialNumber.setId(getString(text));
						} else if (name.equalsIgnoreCase("Available")) {
							// Available is stored as text, and so is IsBlocked below.
							serialNumber.setAvailable(getString(text));
						} else if (name.equalsIgnoreCase("Created")) {
							serialNumber.setCreated(getString(text));
						} else if (name.equalsIgnoreCase("Creator")) {
							serialNumber.setCreator(getString(text));
						} else if (name.equalsIgnoreCase("CreatorFullName")) {
							serialNumber.setCreatorFullName(getString(text));
						} else if (name.equalsIgnoreCase("Division")) {
							serialNumber.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("EndDate")) {
							serialNumber.setEndDate(getString(text));
						} else if (name.equalsIgnoreCase("IsBlocked")) {
							serialNumber.setIsBlocked(getString(text));
						} else if (name.equalsIgnoreCase("Item")) {
							serialNumber.setItem(getString(text));
						} else if (name.equalsIgnoreCase("ItemCode")) {
							serialNumber.setItemCode(getString(text));
						} else if (name.equalsIgnoreCase("ItemDescription")) {
							serialNumber.setItemDescription(getString(text));
						} else if (name.equalsIgnoreCase("Modified")) {
							serialNumber.setModified(getString(text));
						} else if (name.equalsIgnoreCase("Modifier")) {
							serialNumber.setModifier(getString(text));
						} else if (name.equalsIgnoreCase("ModifierFullName")) {
							serialNumber.setModifierFullName(getString(text));
						} else if (name.equalsIgnoreCase("Remarks")) {
							serialNumber.setRemarks(getString(text));
						} else if (name.equalsIgnoreCase("SerialNumber")) {
							// The element named SerialNumber, in any case, fills this field; it is
							// distinct from the ID that decides whether the record is kept.
							serialNumber.setSerialNumber(getString(text));
						} else if (name.equalsIgnoreCase("StartDate")) {
							serialNumber.setStartDate(getString(text));
						} else if (name.equalsIgnoreCase("StorageLocation")) {
							serialNumber.setStorageLocation(getString(text));
						} else if (name.equalsIgnoreCase("StorageLocationCode")) {
							serialNumber.setStorageLocationCode(getString(text));
						} else if (name.equalsIgnoreCase("StorageLocationDescription")) {
							serialNumber.setStorageLocationDescription(getString(text));
						} else if (name.equalsIgnoreCase("Warehouse")) {
							serialNumber.setWarehouse(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseCode")) {
							serialNumber.setWarehouseCode(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseDescription")) {
							serialNumber.setWarehouseDescription(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return serialNumbers;
	}

	/**
	 * Joins 'Error: ' plus the message, when HasErrorMessage holds, with the raw reply and no
	 * separator. For example, error 'Not found' with reply 'abc' gives 'Error: Not foundabc'.
	 * Gives an empty string when there is neither an error nor a reply.
	 */
	public String getStatusMessage() {
		String status = "";
		try {
			if (HasErrorMessage()) {
				status = status.concat("Error: " + getError());
			}
			if (_response != null) {
				status = status.concat("" + getResponse());
			}
		} catch (Exception err) {
			ErrorLogger.getInstance().LogException(_activity, err, _response);
		}
		return status;
	}

	/**
	 * Each 'entry' becomes a StockBatchNumber, which is kept when an ID element was read;
	 * BatchNumberID is a separate field and does not count.
	 */
	public ArrayList<StockBatchNumber> getStockBatchNumberList() {
		ArrayList<StockBatchNumber> stockBatchNumbers = new ArrayList<StockBatchNumber>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			StockBatchNumber stockBatchNumber = new StockBatchNumber();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							stockBatchNumber = new StockBatchNumber();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							if (stockBatchNumber.getId() != null) {
								stockBatchNumbers.add(stockBatchNumber);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							stockBatchNumber.setId(getString(text));
						} else if (name.equalsIgnoreCase("BatchNumber")) {
							stockBatchNumber.setBatchNumber(getString(text));
						} else if (name.equalsIgnoreCase("BatchNumberID")) {
							stockBatchNumber.setBatchNumberID(getString(text));
						} else if (name.equalsIgnoreCase("Created")) {
							stockBatchNumber.setCreated(getString(text));
						} else if (name.equalsIgnoreCase("Creator")) {
							stockBatchNumber.setCreator(getString(text));
						} else if (name.equalsIgnoreCase("CreatorFullName")) {
							stockBatchNumber.setCreatorFullName(getString(text));
						} else if (name.equalsIgnoreCase("Division")) {
							stockBatchNumber.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("DraftStockTransactionID")) {
							stockBatchNumber.setDraftStockTransactionID(getString(text));
						} else if (name.equalsIgnoreCase("EndDate")) {
							stockBatchNumber.setEndDate(getString(text));
						} else if (name.equalsIgnoreCase("IsBlocked")) {
							// IsBlocked and IsDraft are stored as text.
							stockBatchNumber.setIsBlocked(getString(text));
						} else if (name.equalsIgnoreCase("IsDraft")) {
							stockBatchNumber.setIsDraft(getString(text));
						} else if (name.equalsIgnoreCase("Item")) {
							stockBatchNumber.setItem(getString(text));
						} else if (name.equalsIgnoreCase("ItemCode")) {
							stockBatchNumber.setItemCode(getString(text));
						} else if (name.equalsIgnoreCase("ItemDescription")) {
							stockBatchNumber.setItemDescription(getString(text));
						} else if (name.equalsIgnoreCase("Modified")) {
							stockBatchNumber.setModified(getString(text));
						} else if (name.equalsIgnoreCase("Modifier")) {
							stockBatchNumber.setModifier(getString(text));
						} else if (name.equalsIgnoreCase("ModifierFullName")) {
							stockBatchNumber.setModifierFullName(getString(text));
						} else if (name.equalsIgnoreCase("Quantity")) {
							// Quantity becomes a Double; empty gives null.
							stockBatchNumber.setQuantity(getDouble(text));
						} else if (name.equalsIgnoreCase("Remarks")) {
							stockBatchNumber.setRemarks(getString(text));
						} else if (name.equalsIgnoreCase("StockCountLine")) {
							stockBatchNumber.setStockCountLine(getString(text));
						} else if (name.equalsIgnoreCase("StockTransactionID")) {
							stockBatchNumber.setStockTransactionID(getString(text));
						} else if (name.equalsIgnoreCase("StockTransactionType")) {
							// StockTransactionType is an Integer, while the transaction IDs stay
							// text.
							stockBatchNumber.setStockTransactionType(getInteger(text));
						} else if (name.equalsIgnoreCase("StorageLocation")) {
							stockBatchNumber.setStorageLocation(getString(text));
						} else if (name.equalsIgnoreCase("StorageLocationCode")) {
							stockBatchNumber.setStorageLocationCode(getString(text));
						} else if (name.equalsIgnoreCase("StorageLocationDescription")) {
							stockBatchNumber.setStorageLocationDescription(getString(text));
						} else if (name.equalsIgnoreCase("Warehouse")) {
							stockBatchNumber.setWarehouse(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseCode")) {
							stockBatchNumber.setWarehouseCode(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseDescription")) {
							stockBatchNumber.setWarehouseDescription(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return stockBatchNumbers;
	}

	/**
	 * Each 'entry' becomes a StorageLocation, which is kept when an ID element was read.
	 */
	public ArrayList<StorageLocation> getStorageLocationList() {
		ArrayList<StorageLocation> storageLocations = new ArrayList<StorageLocation>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			StorageLocation storageLocation = new StorageLocation();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							storageLocation = new StorageLocation();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							if (storageLocation.getId() != null) {
								storageLocations.add(storageLocation);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							storageLocation.setId(getString(text));
						} else if (name.equalsIgnoreCase("Code")) {
							storageLocation.setCode(getString(text));
						} else if (name.equalsIgnoreCase("Created")) {
							storageLocation.setCreated(getString(text));
						} else if (name.equalsIgnoreCase("Creator")) {
							storageLocation.setCreator(getString(text));
						} else if (name.equalsIgnoreCase("CreatorFullName")) {
							storageLocation.setCreatorFullName(getString(text));
						} else if (name.equalsIgnoreCase("Description")) {
							storageLocation.setDescription(getString(text));
						} else if (name.equalsIgnoreCase("Division")) {
							storageLocation.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("Main")) {
							// Main is stored as text, not as a Boolean.
							storageLocation.setMain(getString(text));
						} else if (name.equalsIgnoreCase("Modified")) {
							storageLocation.setModified(getString(text));
						} else if (name.equalsIgnoreCase("Modifier")) {
							storageLocation.setModifier(getString(text));
						} else if (name.equalsIgnoreCase("ModifierFullName")) {
							storageLocation.setModifierFullName(getString(text));
						} else if (name.equalsIgnoreCase("Warehouse")) {
							storageLocation.setWarehouse(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseCode")) {
							storageLocation.setWarehouseCode(getString(text));
						} else if (name.equalsIgnoreCase("WarehouseDescription")) {
							storageLocation.setWarehouseDescription(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return storageLocations;
	}

	/**
	 * Each 'entry' becomes a Division, which is kept when a Code element was read. Code is parsed
	 * as an Integer, so a non-numeric or out-of-range code is logged and the division is dropped.
	 */
	public ArrayList<Division> getSystemDivisionsDivisionList() {
		ArrayList<Division> divisions = new ArrayList<Division>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			Division division = new Division();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							division = new Division();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							if (division.getCode() != null) {
								divisions.add(division);
							}
						} else if (name.equalsIgnoreCase("Code")) {
							division.setCode(getInteger(text));
						} else if (name.equalsIgnoreCase("Country")) {
							division.setCountry(getString(text));
						} else if (name.equalsIgnoreCase("Currency")) {
							division.setCurrency(getString(text));
						} else if (name.equalsIgnoreCase("Current")) {
							// Current and IsMainDivision go through getBoolean, so an empty
							// element gives false.
							division.setCurrent(getBoolean(text));
						} else if (name.equalsIgnoreCase("Customer")) {
							division.setCustomer(getString(text));
						} else if (name.equalsIgnoreCase("CustomerCode")) {
							division.setCustomerCode(getString(text));
						} else if (name.equalsIgnoreCase("CustomerName")) {
							division.setCustomerName(getString(text));
						} else if (name.equalsIgnoreCase("Description")) {
							division.setDescription(getString(text));
						} else if (name.equalsIgnoreCase("Hid")) {
							// Hid is parsed as a Long.
							division.setHid(getLong(text));
						} else if (name.equalsIgnoreCase("IsMainDivision")) {
							// The element name IsMainDivision maps to the setter setIsMainDivison
							// as it is spelled.
							division.setIsMainDivison(getBoolean(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return divisions;
	}

	/**
	 * Each 'entry' becomes a Unit, which is kept when an ID element was read.
	 */
	public ArrayList<Unit> getUnitList() {
		ArrayList<Unit> units = new ArrayList<Unit>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			Unit unit = new Unit();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							unit = new Unit();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							if (unit.getId() != null) {
								units.add(unit);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							unit.setId(getString(text));
						} else if (name.equalsIgnoreCase("Active")) {
							// Active goes through getBoolean; Main, TimeUnit and Type stay text.
							unit.setActive(getBoolean(text));
						} else if (name.equalsIgnoreCase("Code")) {
							unit.setCode(getString(text));
						} else if (name.equalsIgnoreCase("Description")) {
							unit.setDescription(getString(text));
						} else if (name.equalsIgnoreCase("Division")) {
							unit.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("Main")) {
							unit.setMain(getString(text));
						} else if (name.equalsIgnoreCase("TimeUnit")) {
							unit.setTimeUnit(getString(text));
						} else if (name.equalsIgnoreCase("Type")) {
							unit.setType(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		return units;
	}

	/**
	 * Each 'entry' becomes a Warehouse, which is kept when an ID element was read.
	 */
	public ArrayList<Warehouse> getWarehousesWarehouseList() {
		ArrayList<Warehouse> warehouses = new ArrayList<Warehouse>();
		if (_response != null && !_response.equalsIgnoreCase("noconnection")) {
			Warehouse warehouse = new Warehouse();
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = null;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(_response));
				int event = parser.getEventType();
				String text = "";
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("entry")) {
							warehouse = new Warehouse();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText().replace("\n        ", "");
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("entry")) {
							if (warehouse.getId() != null) {
								warehouses.add(warehouse);
							}
						} else if (name.equalsIgnoreCase("ID")) {
							warehouse.setId(getString(text));
						} else if (name.equalsIgnoreCase("Code")) {
							warehouse.setCode(getString(text));
						} else if (name.equalsIgnoreCase("Created")) {
							warehouse.setCreated(getString(text));
						} else if (name.equalsIgnoreCase("Creator")) {
							warehouse.setCreator(getString(text));
						} else if (name.equalsIgnoreCase("CreatorFullName")) {
							warehouse.setCreatorFullName(getString(text));
						} else if (name.equalsIgnoreCase("Description")) {
							warehouse.setDescription(getString(text));
						} else if (name.equalsIgnoreCase("DefaultStorageLocation")) {
							warehouse.setDefaultStorageLocation(getString(text));
						} else if (name.equalsIgnoreCase("DefaultStorageLocationCode")) {
							warehouse.setDefaultStorageLocationCode(getString(text));
						} else if (name.equalsIgnoreCase("DefaultStorageLocationDescription")) {
							warehouse.setDefaultStorageLocationDescription(getString(text));
						} else if (name.equalsIgnoreCase("Division")) {
							warehouse.setDivision(getInteger(text));
						} else if (name.equalsIgnoreCase("EMail")) {
							// Matched case-insensitively, so 'Email' and 'EMail' both land here.
							warehouse.setEMail(getString(text));
						} else if (name.equalsIgnoreCase("Main")) {
							warehouse.setMain(getString(text));
						} else if (name.equalsIgnoreCase("ManagerUser")) {
							warehouse.setManagerUser(getString(text));
						} else if (name.equalsIgnoreCase("Modified")) {
							warehouse.setModified(getString(text));
						} else if (name.equalsIgnoreCase("Modifier")) {
							warehouse.setModifier(getString(text));
						} else if (name.equalsIgnoreCase("ModifierFullName")) {
							warehouse.setModifierFullName(getString(text));
						} else if (name.equalsIgnoreCase("UseStorageLocations")) {
							// UseStorageLocations is stored as text, like Main.
							warehouse.setUseStorageLocations(getString(text));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception err) {
				ErrorLogger.getInstance().LogException(_activity, err, _response);
			}
		}
		// A new list, possibly partial after a parser failure, or empty for a null or
		// 'noconnection' reply.
		return warehouses;
	}
}
