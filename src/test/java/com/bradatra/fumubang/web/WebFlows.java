package com.bradatra.fumubang.web;



/** Steps shared by the web, update, statistics and push tests. */
final class WebFlows {

    private WebFlows() {
    }
}
