package com.bradatra.fumubang.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bradatra.fumubang.stubserver.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;

/** Steps shared by the web, update, statistics and push tests. */
final class WebFlows {

    private WebFlows() {
    }

    /** The rows the stand-in server now holds in a table. */
    static List<JSONObject> rows(String table) {
        return JSON.parseArray(StandInServer.rows(table), JSONObject.class);
    }
}
