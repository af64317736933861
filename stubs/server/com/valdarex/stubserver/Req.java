/*
 * Turns one HTTP exchange into a method, a path with repeated slashes collapsed, the body as bytes
 * and UTF-8 text, a flat parameter map and a token. The map is filled in order, and each source
 * overwrites same-named keys of the one before: first the query string, then the body as JSON or
 * form, then the fields of a conditionParam JSON string.
 */
package com.valdarex.stubserver;

// Server stand-in: one parsed request; query, form, conditionParam and JSON body fields merged into one map.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

class Req {
    final String method;
    final String path;
    final String body;
    final byte[] raw;
    final Map<String, String> params = new LinkedHashMap<>();
    final String token;

    Req(HttpExchange ex, byte[] raw) throws Exception {
        this.raw = raw;
        String body = new String(raw, "UTF-8");
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        this.body = body;
        form(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String trimmed = body.trim();
        // A body that starts with { is read as JSON whatever its content type. Other bodies are
        // read as a form unless the type names octet-stream or image. A missing header becomes the
        // text null, so these checks never see null.
        if (trimmed.startsWith("{")) {
            json(trimmed);
        } else if (!trimmed.isEmpty() && !type.contains("octet-stream") && !type.startsWith("image")) {
            form(trimmed);
        }
        if (params.containsKey("conditionParam")) json(params.get("conditionParam"));
        String t = ex.getRequestHeaders().getFirst("Authorization");
        // The token comes from a Bearer Authorization header, then the DEVICE-TOKEN header, then
        // an accessToken parameter. An empty value falls through to the next source.
        if (t != null && t.startsWith("Bearer ")) t = t.substring(7).trim();
        if (t == null || t.isEmpty()) t = ex.getRequestHeaders().getFirst("DEVICE-TOKEN");
        if (t == null || t.isEmpty()) t = params.get("accessToken");
        this.token = t;
    }

    private void form(String raw) throws Exception {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            params.put(k, v);
        }
    }

    private void json(String raw) {
        try {
            JsonObject o = new JsonParser().parse(raw).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) continue;
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (Exception ignored) {
            // not JSON: left as raw body
        }
    }

    String get(String k) {
        String v = params.get(k);
        // An empty value and the text null both count as absent, so get(k, def) gives def for them
        // and num falls back as well.
        return v == null || v.isEmpty() || "null".equals(v) ? null : v;
    }

    String get(String k, String def) {
        String v = get(k);
        return v == null ? def : v;
    }

    long num(String k, long def) {
        try {
            return Long.parseLong(get(k).trim());
        } catch (Exception e) {
            return def;
        }
    }
}
