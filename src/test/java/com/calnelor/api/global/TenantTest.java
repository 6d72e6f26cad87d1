/*
 * Base for the API tests: one context runs TenantServiceStub's controllers and the example's Feign
 * clients on fixed port 18080, so tenant.url can point the clients at that same server. Subclasses
 * share this context and its in-memory data.
 */
package com.calnelor.api.global;

import com.calnelor.example.TenantClientExample;
import com.calnelor.stub.TenantServiceStub;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.*;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = {TenantServiceStub.class, TenantClientExample.class},
        webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"server.port=18080", "tenant.url=http://localhost:18080"})
abstract class TenantTest {
    @Autowired
    TenantClientExample.AccountClient accounts;
    @Autowired
    TenantClientExample.CompanyClient companies;
    @Autowired
    TenantClientExample.CompanyServiceClient services;
    @Autowired
    TestRestTemplate rest;

    // Builds a request from alternating name and value arguments through Jackson, which also turns
    // numbers such as 8 into Long fields; an odd count throws ArrayIndexOutOfBoundsException, and
    // an unknown name fails the conversion.
    static <T> T of(Class<T> type, Object... fields) {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            map.put(fields[i], fields[i + 1]);
        }
        return new ObjectMapper().convertValue(map, type);
    }
}
