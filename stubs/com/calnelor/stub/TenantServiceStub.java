package com.calnelor.stub;

import com.calnelor.api.common.response.ResponseEntity;

import java.util.List;

import javax.validation.ConstraintViolationException;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.validation.BindException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Stand-in for the tenant service, which cannot be had here: it serves the four interfaces in
 * memory and answers their validation failures with 400.
 */
@SpringBootApplication
@RestControllerAdvice
public class TenantServiceStub {
    public static void main(String[] args) {
        SpringApplication.run(TenantServiceStub.class, args);
    }

    @ExceptionHandler({ConstraintViolationException.class, MethodArgumentNotValidException.class, BindException.class})
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public ResponseEntity<String> invalid(Exception e) {
        return ResponseEntity.fail(e.getMessage());
    }

    /** The pageable's sort is ignored: the list keeps its own order. */
    static <T> Page<T> page(List<T> list, Pageable pageable) {
        int from = (int) Math.min(pageable.getOffset(), list.size());
        int to = Math.min(from + pageable.getPageSize(), list.size());
        return new PageImpl<>(list.subList(from, to), pageable, list.size());
    }
}
