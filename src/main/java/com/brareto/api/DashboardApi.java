/*
 * Declares a single operation with no parameters that returns the dashboard summary, under its own
 * OpenAPI tag.
 */
package com.brareto.api;

import com.brareto.dto.response.DashboardResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.http.ResponseEntity;

@Tag(name = "dashboard", description = "Dashboard")
public interface DashboardApi {

    ResponseEntity<DashboardResponse> getDashboard();
}
