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

    /** Gives the stand-in server a changed copy of its seed data; StandInServer.reset() goes back. */
    static void changeServerData(Consumer<JSONObject> change) throws Exception {
        String seed = System.getProperty("stubserver.data", "stubs/server-data.json");
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8),
                Feature.OrderedField);
        change.accept(data);
        File changed = File.createTempFile("server-data", ".json");
        changed.deleteOnExit();
        Files.write(changed.toPath(), JSON.toJSONString(data, SerializerFeature.PrettyFormat).getBytes(StandardCharsets.UTF_8));
        StandInServer.useData(changed.getPath());
    }

    /** The rows the stand-in server now holds in a table. */
    static List<JSONObject> rows(String table) {
        return JSON.parseArray(StandInServer.rows(table), JSONObject.class);
    }
}
