package com.huawei.netecosolar.intf;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.domain.ResponseData;
import com.huawei.netecosolar.impl.ResponseDataTypeAdapter;
import com.huawei.netecosolar.network.NetUtil;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 通信接口，按接口编码发送请求并把返回结果转换成 Response
 * The implementation is named by the "communicator" resource of the extension XML and created by
 * reflection, so it needs a public no-argument constructor.
 */
public abstract class Communicator {

    /**
     * Key of the reply array whose elements are built as the interface's data class.
     */
    private static final String LIST_KEY = "list";

    public Communicator() {
    }

    /**
     * Sends the request configured for comCode. data may be null. Returns null on failure.
     */
    public abstract Response sendRequest(String comCode, Map<String, String> data);

    /**
     * Sends a request to an absolute url; className names the reply class.
     */
    public abstract Response sendRequestURL(String codeId, String url, String className);

    /**
     * Uploads the file at filePath together with data for the request configured for comCode.
     */
    public abstract Response sendRequestPicture(String comCode, Map<String, String> data, String filePath);

    /**
     * Appends params to url as a query string, unencoded.
     */
    protected String buildFullUrl(String url, Map<String, String> params) {
        return NetUtil.buildFullURL(url, params);
    }

    /**
     * Maps a JSON reply onto className. An object reply fills className itself, and its "list"
     * array, if any, becomes getList() with every element built as className. An array reply
     * becomes getList() of a Response. Returns null when the text is not JSON of that shape or the
     * class cannot be loaded.
     */
    protected Response reflectResponse(String json, String className) {
        try {
            Class<?> dataClass = Class.forName(className);
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ResponseData.class, new ResponseDataTypeAdapter(className)).create();
            JsonElement element = new JsonParser().parse(json);
            Response response;
            JsonArray array = null;
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                JsonElement listElement = object.remove(LIST_KEY);
                response = newResponse(gson, object, dataClass);
                if (listElement != null && listElement.isJsonArray()) {
                    array = listElement.getAsJsonArray();
                }
            } else if (element.isJsonArray()) {
                response = newResponse(gson, new JsonObject(), dataClass);
                array = element.getAsJsonArray();
            } else {
                return null;
            }
            if (array != null) {
                List<Object> list = new ArrayList<Object>();
                for (JsonElement item : array) {
                    list.add(gson.fromJson(item, dataClass));
                }
                response.setList(list);
            }
            return response;
        } catch (ClassNotFoundException | JsonParseException | IllegalStateException | ClassCastException e) {
            return null;
        }
    }

    /**
     * Builds className (a ResponseData with setValue(InputStream)) from the stream and wraps it,
     * so that getResponseData() returns it. Returns null if the class does not fit.
     */
    protected Response reflectResponse(InputStream in, String className) {
        try {
            Object data = Class.forName(className).newInstance();
            if (!(data instanceof ResponseData)) {
                return null;
            }
            data.getClass().getMethod("setValue", InputStream.class).invoke(data, in);
            Response response = new Response();
            response.setResponseData((ResponseData) data);
            return response;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException
                | NoSuchMethodException | InvocationTargetException e) {
            return null;
        }
    }

    /**
     * Fills dataClass from object when it is a Response; otherwise returns a plain Response that
     * only carries the list.
     */
    private Response newResponse(Gson gson, JsonObject object, Class<?> dataClass) {
        if (Response.class.isAssignableFrom(dataClass)) {
            return (Response) gson.fromJson(object, dataClass);
        }
        return new Response();
    }
}
