/*
 * Saves lists and single objects as Gson JSON strings in the private "default_sp"
 * SharedPreferences file and reads them back. putList and getList use a caller-chosen key, while
 * putObject and getObject key an object by its class's fully qualified name, so one instance per
 * class is kept. Every write goes through commit(), which writes synchronously.
 */
package com.ys.resemble.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class PrefsJsonUtils {

  /** 将list对象通过Gson转已json字符串保存到共享参数中 */
  public static <T> void putList(Context context, String key, List<T> value) {
    // A null list stores nothing; an empty list is saved as "[]" and reads back as an empty list.
    if (value != null && value.size() >= 0) {
      SharedPreferences prefs = context.getSharedPreferences("default_sp", Context.MODE_PRIVATE);
      String listToJson = new Gson().toJson(value);
      prefs.edit().putString(key, listToJson).commit();
    }
  }

  /** 获取json数据通过Gson解析成list集合 */
  public static <T> List<T> getList(Context context, String key, Class<T> clazz) {
    SharedPreferences prefs = context.getSharedPreferences("default_sp", Context.MODE_PRIVATE);
    List<T> list = new ArrayList<>();
    String value = prefs.getString(key, null);
    if (value == null) {
      return list;
    }
    Gson gson = new Gson();
    // A stored string that is not a JSON array makes getAsJsonArray throw. Each element is
    // converted to clazz separately, because erasure keeps List<T> from being passed to fromJson
    // directly.
    JsonArray array = new JsonParser().parse(value).getAsJsonArray();
    for (final JsonElement elem : array) {
      list.add(gson.fromJson(elem, clazz));
    }
    return list;
  }

  /** 获取bean的类名 */
  public static String getClassKey(Class<?> clazz) {
    return clazz.getName();
  }

  public static void putObject(Context context, Object object) {
    // Keys the JSON by the object's runtime class name, so a later putObject of the same class
    // replaces it, and getObject must be given that exact class.
    putString(context, getClassKey(object.getClass()), new Gson().toJson(object));
  }

  public static <T> T getObject(Context context, Class<T> clazz) {
    String string = getString(context, getClassKey(clazz), null);
    // Null or empty stored text yields null, as does text that Gson fails to parse.
    if (TextUtils.isEmpty(string)) {
      return null;
    }
    try {
      return new Gson().fromJson(string, clazz);
    } catch (Exception e) {
      return null;
    }
  }

  public static void putString(Context context, String key, String value) {
    SharedPreferences prefs = context.getSharedPreferences("default_sp", Context.MODE_PRIVATE);
    prefs.edit().putString(key, value).commit();
  }

  public static String getString(Context context, String key, String defValue) {
    SharedPreferences prefs = context.getSharedPreferences("default_sp", Context.MODE_PRIVATE);
    return prefs.getString(key, defValue);
  }
}
