package com.calnelor.stub;

import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.global.company.CompanyApi;
import com.calnelor.api.global.company.CompanyServiceApi;
import com.calnelor.api.model.CompanyModel;
import com.calnelor.api.model.CompnayResourceSetModel;
import com.calnelor.domain.company.CompanyDto;
import com.calnelor.domain.company.CompanyPackage;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the tenant service's company endpoints: companies, their package bindings and
 * resource sets live in memory.
 */
@RestController
@Validated
@SuppressWarnings("unchecked")
public class CompanyStub implements CompanyApi, CompanyServiceApi {
    private final Map<Long, CompanyDto> companies = new ConcurrentSkipListMap<>();
    private final List<CompanyPackage> bindings = new CopyOnWriteArrayList<>();
    private final Map<Long, Set<Long>> resourceSets = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Override
    public <T extends CompanyDto> ResponseEntity<Page<T>> page(CompanyModel.Request.Query query, Pageable pageable) {
        List<T> found = companies.values().stream()
                .filter(c -> query.getCompanyName() == null || c.getCompanyName().contains(query.getCompanyName()))
                .filter(c -> query.getTaxNum() == null || query.getTaxNum().equals(c.getTaxNum()))
                .filter(c -> query.getStatus() == null || query.getStatus().equals(c.getStatus()))
                .map(c -> (T) c)
                .collect(Collectors.toList());
        return ResponseEntity.ok(TenantServiceStub.page(found, pageable));
    }

    @Override
    public <T extends CompanyDto> ResponseEntity<T> info(long companyId) {
        return withCompany(companyId, c -> (T) c);
    }

    @Override
    public <T extends CompanyDto> ResponseEntity<T> create(CompanyModel.Request.Save company) {
        CompanyDto created = new CompanyDto();
        created.setCompanyId(ids.incrementAndGet());
        created.setCompanyName(company.getCompanyName());
        created.setTaxNum(company.getTaxNum());
        created.setStatus(1);
        companies.put(created.getCompanyId(), created);
        return ResponseEntity.ok((T) created);
    }

    @Override
    public <T extends CompanyDto> ResponseEntity<T> update(long companyId, CompanyModel.Request.Save company) {
        return withCompany(companyId, c -> {
            c.setCompanyName(company.getCompanyName());
            c.setStatus(company.getStatus());
            return (T) c;
        });
    }

    @Override
    public ResponseEntity<String> updateStatus(long companyId, int status) {
        return withCompany(companyId, c -> {
            c.setStatus(status);
            return null;
        });
    }

    @Override
    public ResponseEntity<Page<CompanyPackage>> packages(CompanyModel.Request.CompanyPackageQuery query, Pageable pageable) {
        return ResponseEntity.ok(TenantServiceStub.page(bindingsOf(query.getTenantId(), query.getCompanyId()), pageable));
    }

    @Override
    public ResponseEntity<String> bindCompanyResourceSet(List<CompnayResourceSetModel.Request.CompanyPackageBind> companyPackageBinds) {
        long stored = companyPackageBinds.stream()
                .flatMap(b -> b.getResourceSetIds().stream()
                        .filter(resourceSets.computeIfAbsent(b.getCompanyId(), id -> ConcurrentHashMap.newKeySet())::add))
                .count();
        return ResponseEntity.ok(String.valueOf(stored));
    }

    @Override
    public ResponseEntity<String> bindPackages(Long tenantId, CompanyModel.Request.BindTaxNumAndPackage bind) {
        companies.values().stream()
                .filter(c -> bind.getTaxNums().contains(c.getTaxNum()))
                .forEach(c -> bind(tenantId, c.getCompanyId(), bind.getPackageIds()));
        return ResponseEntity.ok(null);
    }

    @Override
    public ResponseEntity<String> bindCompanyPackages(CompanyModel.Request.BindCompanyPackages bind) {
        bind(bind.getTenantId(), bind.getCompanyId(), bind.getPackageIds());
        return ResponseEntity.ok(null);
    }

    @Override
    public ResponseEntity<CompanyModel.Request.CompanyPackageDetail> info(long tenantId, long companyId) {
        CompanyModel.Request.CompanyPackageDetail detail = new CompanyModel.Request.CompanyPackageDetail();
        detail.setTenantId(tenantId);
        detail.setCompanyId(companyId);
        detail.setPackages(bindingsOf(tenantId, companyId));
        return ResponseEntity.ok(detail);
    }

    @Override
    public ResponseEntity<String> changeStatus(CompanyModel.Request.ChangePackageStatus request) {
        List<CompanyPackage> found = bindingsOf(request.getTenantId(), request.getCompanyId()).stream()
                .filter(p -> p.getPackageId().equals(request.getPackageId()))
                .collect(Collectors.toList());
        found.forEach(p -> p.setStatus(request.getStatus()));
        return found.isEmpty() ? ResponseEntity.fail("no such package binding") : ResponseEntity.ok(null);
    }

    private <T> ResponseEntity<T> withCompany(long companyId, Function<CompanyDto, T> action) {
        CompanyDto company = companies.get(companyId);
        return company == null ? ResponseEntity.fail("no company " + companyId) : ResponseEntity.ok(action.apply(company));
    }

    private List<CompanyPackage> bindingsOf(Long tenantId, Long companyId) {
        return bindings.stream()
                .filter(p -> tenantId == null || tenantId.equals(p.getTenantId()))
                .filter(p -> companyId == null || companyId.equals(p.getCompanyId()))
                .collect(Collectors.toList());
    }

    private void bind(Long tenantId, Long companyId, List<Long> packageIds) {
        for (Long packageId : packageIds) {
            if (bindingsOf(tenantId, companyId).stream().noneMatch(p -> p.getPackageId().equals(packageId))) {
                CompanyPackage binding = new CompanyPackage();
                binding.setTenantId(tenantId);
                binding.setCompanyId(companyId);
                binding.setPackageId(packageId);
                binding.setStatus(1);
                bindings.add(binding);
            }
        }
    }
}
