/*
 * A named TypeToken subclass that gives Gson the Map<?, ?> type for JsonUtil.toMap.
 */
package com.talvedor.yirenshi.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<?, ?>> { }
