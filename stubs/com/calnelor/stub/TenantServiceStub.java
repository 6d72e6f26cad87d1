// Stand-in for the tenant service, which cannot be had here.
package com.calnelor.stub;

import com.calnelor.api.common.response.ResponseEntity;

import java.util.*;
import java.util.function.Function;

import javax.validation.ConstraintViolationException;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.data.domain.*;
import org.springframework.http.HttpStatus;
import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.*;

@SpringBootApplication
@RestControllerAdvice
public class TenantServiceStub {
    public static void main(String[] args) {
        SpringApplication.run(TenantServiceStub.class, args);
    }

    // BindException also covers its subclass MethodArgumentNotValidException.
    @ExceptionHandler({ConstraintViolationException.class, BindException.class})
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public ResponseEntity<String> invalid(Exception e) {
        return ResponseEntity.fail(e.getMessage());
    }

    /** Sort is ignored: the page keeps the list's order. */
    static <T> Page<T> page(List<T> list, Pageable pageable) {
        int from = (int) Math.min(pageable.getOffset(), list.size());
        int to = Math.min(from + pageable.getPageSize(), list.size());
        return new PageImpl<>(list.subList(from, to), pageable, list.size());
    }

    static <V, T> ResponseEntity<T> withFound(Map<Long, V> map, long id, Function<V, T> action) {
        V found = map.get(id);
        return found == null ? ResponseEntity.fail("no entry " + id) : ResponseEntity.ok(action.apply(found));
    }

    /** A null query value matches anything. */
    static boolean matches(Object wanted, Object actual) {
        return wanted == null || wanted.equals(actual);
    }
}
