/*
 * Checks company create, update, status and paged query through the Feign client, and that bodies
 * breaking a validation group are answered with 400.
 */
package com.calnelor.api.global;

import com.calnelor.api.model.CompanyModel.Request;
import com.calnelor.domain.company.CompanyDto;

import java.util.List;

import feign.FeignException.BadRequest;
import org.junit.jupiter.api.Test;
import org.springframework.data.domain.PageRequest;

import static org.junit.jupiter.api.Assertions.*;

class CompanyApiTest extends TenantTest {
    @Test
    void companies() {
        long id = companies.create(of(Request.Save.class, "companyName", "Acme", "taxNum", "T1")).getResult().getCompanyId();
        // Update must carry status, which OnUpdate requires; taxNum stays T1 because CompanyStub's
        // update copies only name and status.
        companies.update(id, of(Request.Save.class, "companyName", "Acme2", "status", 1));
        companies.updateStatus(id, 0);
        assertEquals(0, companies.info(id).getResult().getStatus());
        Request.Query query = of(Request.Query.class, "taxNum", "T1");
        // No other test uses T1, so the exact tax number match yields only this company.
        assertEquals(List.of("Acme2"), companies.page(query, PageRequest.of(0, 5)).getResult().map(CompanyDto::getCompanyName).getContent());
    }

    @Test
    void invalidRequestsAnswer400() {
        // Create lacks taxNum, needed only on create; the update below lacks status, needed only
        // on update.
        assertThrows(BadRequest.class, () -> companies.create(of(Request.Save.class, "companyName", "B", "status", 1)));
        assertThrows(BadRequest.class, () -> companies.update(1, of(Request.Save.class, "companyName", "B", "taxNum", "T2")));
        assertThrows(BadRequest.class, () -> companies.info(0));
        assertThrows(BadRequest.class, () -> companies.updateStatus(1, 5));
    }
}
