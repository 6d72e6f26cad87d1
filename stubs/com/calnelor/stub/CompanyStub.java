// Stand-in for the tenant service: companies, package bindings and resource sets in memory.
package com.calnelor.stub;

import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.global.company.*;
import com.calnelor.api.model.CompanyModel.Request;
import com.calnelor.api.model.CompnayResourceSetModel;
import com.calnelor.domain.company.*;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.*;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Validated
@SuppressWarnings("unchecked")
public class CompanyStub implements CompanyApi, CompanyServiceApi {
    private final Map<Long, CompanyDto> companies = new ConcurrentSkipListMap<>();
    private final List<CompanyPackage> bindings = new CopyOnWriteArrayList<>();
    private final Map<Long, Set<Long>> resourceSets = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    public <T extends CompanyDto> ResponseEntity<Page<T>> page(Request.Query query, Pageable pageable) {
        List<T> found = companies.values().stream()
                .filter(c -> query.getCompanyName() == null || c.getCompanyName().contains(query.getCompanyName()))
                .filter(c -> TenantServiceStub.matches(query.getTaxNum(), c.getTaxNum()))
                .filter(c -> TenantServiceStub.matches(query.getStatus(), c.getStatus()))
                .map(c -> (T) c)
                .collect(Collectors.toList());
        return ResponseEntity.ok(TenantServiceStub.page(found, pageable));
    }

    public <T extends CompanyDto> ResponseEntity<T> info(long companyId) {
        return TenantServiceStub.withFound(companies, companyId, c -> (T) c);
    }

    public <T extends CompanyDto> ResponseEntity<T> create(Request.Save company) {
        CompanyDto created = new CompanyDto();
        BeanUtils.copyProperties(company, created);
        created.setCompanyId(ids.incrementAndGet());
        created.setStatus(1);
        companies.put(created.getCompanyId(), created);
        return ResponseEntity.ok((T) created);
    }

    public <T extends CompanyDto> ResponseEntity<T> update(long companyId, Request.Save company) {
        return TenantServiceStub.withFound(companies, companyId, c -> {
            c.setCompanyName(company.getCompanyName());
            c.setStatus(company.getStatus());
            return (T) c;
        });
    }

    public ResponseEntity<String> updateStatus(long companyId, int status) {
        return TenantServiceStub.withFound(companies, companyId, c -> {
            c.setStatus(status);
            return null;
        });
    }

    public ResponseEntity<Page<CompanyPackage>> packages(Request.CompanyPackageQuery query, Pageable pageable) {
        return ResponseEntity.ok(TenantServiceStub.page(bindingsOf(query.getTenantId(), query.getCompanyId()), pageable));
    }

    public ResponseEntity<String> bindCompanyResourceSet(List<CompnayResourceSetModel.Request.CompanyPackageBind> companyPackageBinds) {
        long stored = companyPackageBinds.stream()
                .flatMap(b -> b.getResourceSetIds().stream()
                        .filter(resourceSets.computeIfAbsent(b.getCompanyId(), id -> ConcurrentHashMap.newKeySet())::add))
                .count();
        return ResponseEntity.ok(String.valueOf(stored));
    }

    public ResponseEntity<String> bindPackages(Long tenantId, Request.BindTaxNumAndPackage bind) {
        companies.values().stream()
                .filter(c -> bind.getTaxNums().contains(c.getTaxNum()))
                .forEach(c -> bind(tenantId, c.getCompanyId(), bind.getPackageIds()));
        return ResponseEntity.ok(null);
    }

    public ResponseEntity<String> bindCompanyPackages(Request.BindCompanyPackages bind) {
        bind(bind.getTenantId(), bind.getCompanyId(), bind.getPackageIds());
        return ResponseEntity.ok(null);
    }

    public ResponseEntity<Request.CompanyPackageDetail> info(long tenantId, long companyId) {
        Request.CompanyPackageDetail detail = new Request.CompanyPackageDetail();
        detail.setTenantId(tenantId);
        detail.setCompanyId(companyId);
        detail.setPackages(bindingsOf(tenantId, companyId));
        return ResponseEntity.ok(detail);
    }

    public ResponseEntity<String> changeStatus(Request.ChangePackageStatus request) {
        List<CompanyPackage> found = bindingsOf(request.getTenantId(), request.getCompanyId()).stream()
                .filter(p -> p.getPackageId().equals(request.getPackageId()))
                .collect(Collectors.toList());
        found.forEach(p -> p.setStatus(request.getStatus()));
        return found.isEmpty() ? ResponseEntity.fail("no such package binding") : ResponseEntity.ok(null);
    }

    private List<CompanyPackage> bindingsOf(Long tenantId, Long companyId) {
        return bindings.stream()
                .filter(p -> TenantServiceStub.matches(tenantId, p.getTenantId()) && TenantServiceStub.matches(companyId, p.getCompanyId()))
                .collect(Collectors.toList());
    }

    private void bind(Long tenantId, Long companyId, List<Long> packageIds) {
        for (Long packageId : packageIds) {
            CompanyPackage binding = new CompanyPackage();
            binding.setTenantId(tenantId);
            binding.setCompanyId(companyId);
            binding.setPackageId(packageId);
            binding.setStatus(1);
            bindings.add(binding);
        }
    }
}
