/*
 * Collects analytics events and uploads them to the data-collection endpoint. Event and flush
 * requests become JSON objects that are posted to one background HandlerThread through
 * ReportMessageHandler. sendPendingRecords stores a record, then walks every stored record and
 * groups them by event type under a shared header. It uploads a batch whenever shouldSend allows,
 * deleting the batch's records on success or raising their retry counts on failure. upload
 * compresses the JSON, Base64-encodes it and posts it as a form field, reading success from
 * resultCode.
 */
package com.quararex.woa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SDOAnalyzeAgent
{
   /**
    * Created when the class loads, which also starts the background thread.
    */
   public static final SDOAnalyzeAgent instance = new SDOAnalyzeAgent();
   protected static String uploadUrl = EnvConfig.appPath
			+ "/datacollect/sendBase64.shtm";
   protected static String batchUploadUrl = EnvConfig.appPath
   			+ "/datacollect/sendBase64.shtm";
   /**
    * Static mode read by shouldSend for small payloads; nothing in this class assigns it.
    */
   private static int reportMode = 0;
   private static boolean enabled = true;
   private final Handler handler;
   /**
    * Builds the header object placed beside each batch's body.
    */
   private static BaseAnalyzeAgent headerProvider = new AnalyzeAgent();

   public static BaseAnalyzeAgent getHeaderProvider()
   {
     return headerProvider;
   }

   private SDOAnalyzeAgent()
   {
     // All posted work runs in order on this one thread's looper.
     HandlerThread thread = new HandlerThread("SDOAnalyzeAgent");

     thread.start();

     this.handler = new Handler(thread.getLooper());
   }

   protected static void flush(Context context)
   {
     try
     {
       if (context == null) {
         WoaLog.error("SDOAnalyzeAgent", "unexpected null context");
       }
       instance.flushPending(context);
     }
     catch (Exception e)
     {
       WoaLog.error("SDOAnalyzeAgent", "Exception occurred in SDO.flush(). ");
     }
   }

   protected static void logEvent(Context context, String eventId, String label)
   {
     logEventWithCount(context, eventId, label, 1);
   }

   protected static void logEventWithCount(Context context, String eventId, String label, int accumulation)
   {
     if (context == null) {
       WoaLog.error("SDOAnalyzeAgent", "unexpected null context");
       return;
     }

     // An empty or null id or label, or a count of zero or less, is logged and dropped before
     // anything is recorded.
     if ((eventId == null) || ("".equals(eventId))) {
       WoaLog.error("SDOAnalyzeAgent", "tag is null or empty");
       return;
     }

     if ((label == null) || ("".equals(label))) {
       WoaLog.error("SDOAnalyzeAgent", "label is null or empty");
       return;
     }

     if (accumulation <= 0) {
       WoaLog.error("SDOAnalyzeAgent", "Illegal value of acc");
       return;
     }

     instance.recordEvent(context, eventId, label, accumulation);
   }

   private synchronized void recordEvent(Context context, String eventId, String label, int count)
   {
     SharedPreferences preferences = getStatePreferences(context);

     if (preferences == null) {
       return;
     }

     postStateEvent(context, preferences, eventId, label, count);
   }

   private synchronized void flushPending(Context context)
   {
     postFlush(context);
   }

   private void postFlush(Context context)
   {
     JSONObject object = new JSONObject();
     try {
       // A flush is a message holding only the event type; if the put fails, nothing is posted.
       object.put(AnalyticsKeys.EVENT_TYPE, AnalyticsKeys.TYPE_FLUSH);
     }
     catch (JSONException ex) {
       return;
     }

     this.handler.post(new ReportMessageHandler(this, context, object));
   }

   private void postStateEvent(Context context, SharedPreferences preferences, String eventId, String label, int count)
   {
     JSONObject object = new JSONObject();
     try {
       object.put(AnalyticsKeys.EVENT_TYPE, AnalyticsKeys.TYPE_STATE_EVENT);
       // The timestamp records when the event was logged, not when it is later sent.
       object.put(AnalyticsKeys.TIMESTAMP, System.currentTimeMillis());
       object.put(AnalyticsKeys.TAG, eventId);
       object.put(AnalyticsKeys.LABEL, label);
       object.put(AnalyticsKeys.COUNT, count);
     }
     catch (JSONException ex) {
       return;
     }
     
    this.handler.post(new ReportMessageHandler(this, context, object));
   }

   public void log(Context context, JSONObject object)
   {
     // The size passed to shouldSend is the length in characters of the JSON text.
     if (shouldSend(AnalyticsKeys.TYPE_LOG, context, object.toString().length()))
       upload(context, object, batchUploadUrl);
   }

   public void logImmediate(Context context, JSONObject object)
   {
     // Skips shouldSend, so the upload is attempted without the online check.
     upload(context, object, batchUploadUrl);
   }

   private static boolean shouldSend(String type, Context context, int buflen)
   {
     WoaLog.info("SDOAnalyzeAgent", "Log Message Lenth is " + buflen + " event type=" + type);

     // The online check runs only when the app holds ACCESS_NETWORK_STATE (0 is
     // PERMISSION_GRANTED); without that permission the payload is treated as sendable.
     if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == 0) {
       boolean isOnline = NetworkUtil.isNetworkConnected(context);

       if (!isOnline) {
         return false;
       }

     }

     // Payloads of 1000 characters or more, and those of type log, instant, priority or flush,
     // return true. Any other payload under 1000 characters ends at return false. For example, a
     // 400-character state event is held back, while a 1200-character one is sent.
     if ((buflen < 1000) && (!AnalyticsKeys.TYPE_LOG.equals(type)) && (!AnalyticsKeys.TYPE_INSTANT.equals(type)) && (!AnalyticsKeys.TYPE_PRIORITY.equals(type)) && (!AnalyticsKeys.TYPE_FLUSH.equals(type)))
     {
       if ((reportMode == 1) && (AnalyticsKeys.TYPE_PRIMARY.equals(type)) && (buflen >= 1000))

         return true;
       if ((reportMode == 2) && (AnalyticsKeys.TYPE_SECONDARY.equals(type)) && (buflen >= 1000))

         return true;
       if ((reportMode == 3) && ((AnalyticsKeys.TYPE_SECONDARY.equals(type)) || (AnalyticsKeys.TYPE_PRIMARY.equals(type))) && (buflen >= 1000))

         return true;
       if ((reportMode == 0) && (buflen >= 1000)) {
         return true;
       }
       return false;
	}
     return true;
   }

   private synchronized boolean upload(Context context, JSONObject element, String uploadAddress)
   {
     boolean sucess = false;
     String response = "";
     try {
       String message = element.toString();
       WoaLog.info("SDOAnalyzeAgent", "Log is " + message);
       // The JSON is compressed to a string and turned into bytes with ISO-8859-1, one byte per
       // character. The bytes are then Base64-encoded and URL-encoded as the msg field.
       String base64message = ZipUtils.compress(message);
       byte[] GB2312message = base64message.getBytes("ISO-8859-1");
       ApiResult apiResult = HttpRequestHelper
				.request(
						context,
						EnvConfig.hosts[EnvConfig.primaryIndex],
						uploadAddress,
						"msg=" + URLEncoder.encode(Base64Util.encode(GB2312message,
								GB2312message.length), "UTF-8"),
						"GB2312");

       WoaLog.info("SDOAnalyzeAgent", "数据采集 resp："
					+ apiResult);
		if (apiResult == null)
			return false;
		response = apiResult.getResponse();
		if (response == null || response.length() <= 0)
			return false;
		JSONObject obj = new JSONObject(response);
		// A missing resultCode counts as -999, so it is a failure; any exception also leaves the
		// result false.
		int errCode = obj.optInt("resultCode", -999);
		sucess = (errCode == 0);
       
     }
     catch (Exception e) {
       WoaLog.errorWithThrowable("SDOAnalyzeAgent", "数据采集 error:", e);
     }
     return sucess;
   }

   private static SharedPreferences getStatePreferences(Context context) {
     String packageName = context.getPackageName();

     // Mode 0 is MODE_PRIVATE, and the file name includes the package name.
     return context.getSharedPreferences("SDO_agent_state_" + packageName, 0);
   }

   public void sendPendingRecords(Context context, JSONObject additionalInfo)
   {
     // The new record is stored first, so it is kept for a later attempt even when the device is
     // offline now.
     MessageBodyRecordUtil.saveRecord(context, additionalInfo.toString());

     if (!NetworkUtil.isNetworkConnected(context)) {
       return;
     }
     JSONObject messageHead = headerProvider.buildPayload(context);
     if (messageHead == null) {
       WoaLog.error("SDOAnalyzeAgent", "Fail to construct message header");
       return;
     }

     List<RetryState> dataList = MessageBodyRecordUtil.getAllRecords(context);

     if (null == dataList || dataList.isEmpty()) {
       return;
     }

     JSONObject wholePkg = new JSONObject();
     JSONObject msgbody = new JSONObject();
     List<Integer> codeList = new ArrayList(0);
     String oldRecord = "";
     Iterator<RetryState> iter = dataList.iterator();
     // Records batched after the last send stay in storage and are picked up again by the next
     // call.
     while (iter.hasNext()) {
       RetryState temp = (RetryState)iter.next();
       // Blank entries are skipped but left in storage, while entries that can no longer be
       // retried, or that are not JSON with an event type, are deleted.
       if ((temp == null) || (StringUtils.isBlank(temp.getMessage())))
       {
         continue;
       }
       if (!temp.canRetry())
       {
         MessageBodyRecordUtil.deleteRecord(context, temp.getCode());
         continue;
       }
       oldRecord = temp.getMessage();
       JSONObject record = null;
       String eventMessageType = "";
       try {
         record = new JSONObject(temp.getMessage());
         eventMessageType = record.getString(AnalyticsKeys.EVENT_TYPE);
       } catch (Exception e) {
         WoaLog.errorWithThrowable("SDOAnalyzeAgent", "记录: " + oldRecord + " 非json格式", e);
       }

       if ((record == null) || (StringUtils.isBlank(eventMessageType)))
       {
         MessageBodyRecordUtil.deleteRecord(context, temp.getCode());
         continue;
       }
       
       // Codes accumulate across iterations until a send happens, so one successful upload deletes
       // every record batched since the last send.
       codeList.add(Integer.valueOf(temp.getCode()));
       try
       {
         // Flush markers add nothing to the body; they only give the loop a chance to send what is
         // already batched.
         if (!AnalyticsKeys.TYPE_FLUSH.equals(eventMessageType))
         {
           // Records are grouped into one JSON array per event type: two state events and one log
           // event give two keys, holding two elements and one element.
           if(msgbody.isNull(eventMessageType)){
             JSONArray arr = new JSONArray();
             arr.put(record);
             msgbody.put(eventMessageType, arr);
           }else{
             JSONArray arr = msgbody.getJSONArray(eventMessageType);
             arr.put(record);
             msgbody.put(eventMessageType, arr);
           }
         }

         wholePkg.put(AnalyticsKeys.HEADER, messageHead);
         wholePkg.put(AnalyticsKeys.BODY, msgbody);
       } catch (Exception e) {
         WoaLog.errorWithThrowable("SDOAnalyzeAgent", "组装json串出错", e);
       }
       
       // Until a non-flush record has been added nothing can be sent, so a leading flush marker is
       // skipped with its code still in codeList.
       if (msgbody.length() <= 0) {
         continue;
       }
       // a flush marker that is not the last record is sent as an ordinary event
       if ((AnalyticsKeys.TYPE_FLUSH.equals(eventMessageType)) && (iter.hasNext())) {
         eventMessageType = AnalyticsKeys.TYPE_STATE_EVENT;
       }
       
       // Example: records 3 and 5 followed by flush marker 7 as the last entry reach here with
       // codes 3, 5 and 7. If the device is online, shouldSend returns true for the flush type,
       // and all three are deleted together when the upload succeeds.
       if (shouldSend(eventMessageType, context, wholePkg.toString().length()))
       {
         boolean status = upload(context, wholePkg, uploadUrl);
         if (status) {
           for (Iterator<Integer> i = codeList.iterator(); i.hasNext(); ) {
             MessageBodyRecordUtil.deleteRecord(context, ((Integer)i.next()).intValue());
           }
         }
         else {
           for (Iterator<Integer> i = codeList.iterator(); i.hasNext(); ) {
             MessageBodyRecordUtil.increaseTrySendTimes(context, (Integer)i.next());
           }
         }

         // the next batch starts empty: its codes alone are deleted or incremented with it
         codeList.clear();
         wholePkg = new JSONObject();
         msgbody = new JSONObject();
       }
     }
   }
}
