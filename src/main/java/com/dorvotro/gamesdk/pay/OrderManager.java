/*
 * Keeps a list of pending platform order ids in memory, mirrors it into a stored string under the
 * key "orderlist", and talks to an order server by posting JSON over HTTP. getOrderId creates an
 * order and returns its notifyId when the server's result is "0". CheckOrder asks for outstanding
 * orders on a background thread, replaces the local list with them and hands each one to a
 * callback. FinishOrder reports an order as done and drops it from the list. addOrderId,
 * removeOrderId and resetOrderList each write the list back at once, while loadOrderList only
 * reads, so it must run first to pick up ids saved earlier. GetSignature builds an MD5 signature
 * over a product's sorted parameters plus the MD5 of a secret.
 */
package com.dorvotro.gamesdk.pay;

import com.dorvotro.gamesdk.utils.SpUtils;
import com.dorvotro.gamesdk.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManager {
    private static final String CREATE_ORDER_URL = "http://pay.example:10200/GamePay/order/json/create.do";
    private static final String CHECK_ORDER_URL = "http://pay.example:10200/GamePay/order/check.do";
    private static final String CHANGE_ORDER_URL = "http://pay.example:10200/GamePay/order/change.do";


    public static final String APP_ID_PARAM = "appId";
    public static final String CP_ORDER_NUMBER = "cpOrderNumber";
    public static final String NOTIFY_URL = "notifyUrl";
    public static final String ORDER_AMOUNT = "orderAmount";
    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_DESC = "productDesc";
    public static final String EXT_INFO = "extInfo";
    public static final String SIGNATURE = "signature";
    public static final String SIGN_METHOD = "signMethod";
    public static final String VERSION = "version";
    public static final String ROLE_ID = "roleId";
    public static final String ROLE_NAME = "roleName";
    public static final String SERVER_NAME = "serverName";
    public static final String LEVEL = "level";
    public static final String PARTY = "party";
    public static final String VIP = "vip";
    public static final String BALANCE = "balance";

    public static final String QSTRING_EQUAL = "=";
    public static final String QSTRING_SPLIT = "&";

    public static final String NOTIFY_CALLBACK_URL = "http://pay.example:10100/GamePayPlatform/vivo/apk/order/notify.do";


    /**
     * Read and changed both by callers and by the thread that CheckOrder starts; ids keep
     * insertion order and are never duplicated, because both loadOrderList and addOrderId skip ids
     * already present.
     */
    public static ArrayList<String> mOrderList = new ArrayList<>();

    /**
     * Rebuilds the list from the stored "&"-joined string, dropping empty pieces and repeats, e.g.
     * "a&&b&a" gives [a, b]; a missing or empty stored value leaves the list empty.
     */
    public static void loadOrderList() {
        mOrderList.clear();
        String str = SpUtils.getInstance().getStringValue("orderlist");
        if (str != null && !str.equals("")) {
            String[] list = str.split("&");
            for (String id : list) {
                if (id != null && !id.isEmpty())
                    if (mOrderList.indexOf(id) == -1)
                        mOrderList.add(id);
            }
        }
    }

    /**
     * Stores the ids joined by "&" with the trailing separator trimmed, e.g. [a, b] becomes "a&b"
     * and an empty list stores ""; ids must not contain "&", or loadOrderList will split them
     * apart.
     */
    public static void restoreOrderList() {
        String str = "";
        for (String id : mOrderList) {
            str += id + "&";
        }
        if (str.endsWith("&"))
            str = str.substring(0, str.length() - 1);
        SpUtils.getInstance().setStringValue("orderlist", str);
    }

    /**
     * Null, empty or already listed ids are ignored, and storage is rewritten only when an id is
     * really added.
     */
    public static void addOrderId(String orderId) {
        if (orderId != null && !orderId.isEmpty()) {
            if (mOrderList.indexOf(orderId) == -1) {
                mOrderList.add(orderId);
                restoreOrderList();
            }
        }
    }

    /**
     * Removes the first matching id, and rewrites storage even when the id was not in the list.
     */
    public static void removeOrderId(String orderId) {
        if (orderId != null && !orderId.isEmpty()) {
            mOrderList.remove(orderId);
            restoreOrderList();
        }
    }

    /**
     * Empties the list and stores an empty string, so a later loadOrderList yields nothing.
     */
    public static void resetOrderList() {
        mOrderList.clear();
        restoreOrderList();
    }

    /**
     * Returns the notifyId only when the response's result field is the string "0"; a numeric 0, a
     * missing field, a failed request (null content) or unparsable JSON all give null.
     */
    public static String getOrderId(String playerAccount, int fee, String clientCustomInfo) {
        String orderId = null;
        JSONObject object = new JSONObject();
        try {
            object.put("tyAppId", "10005");
            object.put("playerAccount", playerAccount);//用户ssoid
            object.put("fee", fee);
            object.put("payPlat", "jiuyou");
            object.put("channelId", "jiuyou_apk");
            object.put("clientCustomInfo", clientCustomInfo);//透传数据

            String content = requestServiceJson(CREATE_ORDER_URL, object.toString());
            if (content != null && !content.isEmpty()) {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("result") && jsonObject.get("result").equals("0")) {
                    orderId = jsonObject.has("notifyId") ? jsonObject.getString("notifyId") : null;//平台订单号
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderId;
    }

    /**
     * Only the exact reply body "success" counts as done, and only then is the id dropped from the
     * saved list; any other reply, or a failed request, leaves it listed and returns false.
     */
    public static boolean FinishOrder(String orderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);

            String content = requestServiceJson(CHANGE_ORDER_URL, object.toString());
            if (content != null && content.equals("success")) {
                removeOrderId(orderId);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Receives each outstanding order found by CheckOrder, and is called on that method's worker
     * thread, not on the caller's.
     */
    public interface ICallback {
        void onCall(String clientCustomInfo, String orderId);
    }

    /**
     * Returns at once and does its work on a new thread; the request is skipped unless isneed is
     * true or the list is non-empty, and isneed must not be null because it is unboxed.
     */
    public static void CheckOrder(String ssoid, Boolean isneed, ICallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isneed || mOrderList.size() > 0) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("appId", "10005");
                        object.put("playerAccount", ssoid);
                        object.put("channelId", "jiuyou_apk");

                        String content = requestServiceJson(CHECK_ORDER_URL, object.toString());
                        Util.LogD("OrderManager->CheckOrder:content:" + content);
                        if (content != null && !content.isEmpty()) {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.has("orders")) {
                                JSONArray array = jsonObject.getJSONArray("orders");
                                int size = array.length();
                                // The server's orders array replaces the local list: the list is
                                // cleared even when the array is empty, then each entry that has
                                // an orderId is re-added and reported; a response with no "orders"
                                // key leaves the list as it was.
                                resetOrderList();
                                for (int i = 0; i < size; ++i) {
                                    JSONObject obj = array.getJSONObject(i);
                                    if (obj.has("orderId")) {
                                        String orderId = obj.getString("orderId");
                                        // getString throws when clientCustomInfo is absent, and
                                        // the JSONException ends the loop, so that entry and all
                                        // later ones are neither saved nor reported.
                                        String clientCustomInfo = obj.getString("clientCustomInfo");
                                        addOrderId(orderId);
                                        callback.onCall(clientCustomInfo, orderId);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    // 以POST方式发送JSON，返回响应内容，出错时返回null
    private static String requestServiceJson(String path, String params) {
        // Lines are appended without their line breaks, so a reply that spans several lines comes
        // back joined into one string.
        StringBuffer buffer = new StringBuffer();
        InputStream is = null;
        try {
            URL url = new URL(path.trim());
            URLConnection conn = url.openConnection();
            // Connecting and reading each wait up to 30 seconds; a timeout arrives as an
            // IOException, and the method then returns null.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Must be set before getOutputStream, which then sends the body as a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json；chert=UTF-8");
            // 发送数据
            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            out.write(params); //向服务器发送post请求
            out.flush();
            out.close();
            // 要注意的是connection.getOutputStream会隐含的进行connect
            conn.connect();
            is = conn.getInputStream();
            // For HTTP, an error status of 400 or above makes getInputStream throw an IOException,
            // so only successful replies are read here.
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = null;
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only the input stream needs closing here; the writer was already closed right after
            // sending.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Takes the price, description and title from ProductInfo, with the price in the table's own
     * units (800 for the first entry); an index outside the table makes getPrice throw
     * ArrayIndexOutOfBoundsException before getName's empty-string fallback is reached.
     */
    public static String GetSignature(String orderId, int index) {
        long price = ProductInfo.getPrice(index);
        Map<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_VIVO_APP_ID");
        params.put("cpOrderNumber", orderId);
        params.put("notifyUrl", NOTIFY_CALLBACK_URL);
        // Sent as a decimal string, e.g. "800".
        params.put("orderAmount", "" + price);
        params.put("productDesc", ProductInfo.getProductDesc(index));
        params.put("productName", ProductInfo.getName(index));

        return getVivoSign(params, "YOUR_VIVO_APP_SECRET");
    }


    /**
     * Produces md5(sorted pairs + "&" + md5(appSecret)) as 32 lowercase hex digits, e.g. {b=2,
     * a=1} signs "a=1&b=2&" followed by the secret's hash; values are not URL-encoded, and empty
     * values and signature fields are removed first.
     */
    public static String getVivoSign(Map<String, String> params, String appSecret) {
        // 先将参数以其参数名的字典序升序进行排序，用"&"拼接
        String stringA = "";
        params = paraFilter(params);
        stringA = createLinkString(params, true, false);
        String signStr = stringA + "&" + md5Summary(appSecret); // 拼接上秘钥的md5，再对整个字符串进行md5处理

        return md5Summary(signStr);
    }

    /**
     * 除去数组中的空值和签名参数
     *
     * @param sArray 签名参数组
     * @return 去掉空值与签名参数后的新签名参数组
     */
    public static Map<String, String> paraFilter(Map<String, String> sArray) {

        // Always returns a new map and leaves the input unchanged; the signature and signMethod
        // keys are matched ignoring case.
        Map<String, String> result = new HashMap<String, String>();

        if (sArray == null || sArray.size() <= 0) {
            return result;
        }

        for (String key : sArray.keySet()) {
            String value = sArray.get(key);
            if (value == null || value.equals("") || key.equalsIgnoreCase(SIGNATURE)
                    || key.equalsIgnoreCase(SIGN_METHOD)) {
                continue;
            }
            result.put(key, value);
        }

        return result;
    }

    /**
     * 把数组所有元素按照“参数=参数值”的模式用“&”字符拼接成字符串
     *
     * @param params     需要拼接的Map
     * @param isSort     是否需要按照字典序排序
     * @param isEncoding 是否需要UrlEncoding
     * @return 拼接成的字符串
     */
    public static String createLinkString(Map<String, String> params, boolean isSort, boolean isEncoding) {
        // Joins key=value pairs with "&" and no trailing separator, and an empty map gives "";
        // sorting uses String order, so uppercase keys come before lowercase ones, e.g. "Z" before
        // "a".
        List<String> keys = new ArrayList<String>(params.keySet());
        // 如果需要将params按照key的字典序排序
        if (isSort) {
            Collections.sort(keys);
        }

        String prestr = "";

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if(isEncoding){
                try {
                    // UTF-8 is always supported in Java, so the empty catch below is not reached
                    // in practice.
                    value = URLEncoder.encode(value,"utf-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
            if (i == keys.size() - 1) {
                prestr = prestr + key + QSTRING_EQUAL + value;
            } else {
                prestr = prestr + key + QSTRING_EQUAL + value + QSTRING_SPLIT;
            }
        }

        return prestr;
    }



    /**
     * 对字符串进行MD5加密
     *
     * @param input 需要加密的字符串
     * @return 加密好的字符串
     */
    public static String md5Summary(String input) {

        if (input == null) {
            return null;
        }

        // Output starts as the input, so if MD5 or UTF-8 were missing, the unhashed input would be
        // returned.
        String output = input;


        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(input.getBytes("utf-8"));
            byte[] result = md5.digest();

            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < result.length; i++) {
                // Each byte is masked to 0..255 and padded to two hex digits, e.g. 0x0A gives "0a"
                // rather than "a", so the result is always 32 characters.
                if (Integer.toHexString(0xFF & result[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & result[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & result[i]));
                }
            }

            output = sb.toString();
            return output;
        } catch (NoSuchAlgorithmException e) {

        } catch (UnsupportedEncodingException e) {

        }

        return output;
    }
}
