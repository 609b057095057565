/*
 * Serves the summary dashboard at GET /api/v1/dashboard. It takes no parameters and returns the
 * service's aggregate unchanged with 200.
 */
package com.brareto.controller;

import com.brareto.api.DashboardApi;
import com.brareto.dto.response.DashboardResponse;
import com.brareto.service.DashboardService;

import io.swagger.v3.oas.annotations.tags.Tag;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "dashboard")
@RestController
@RequiredArgsConstructor
@RequestMapping("/api/v1/dashboard")
public class DashboardController implements DashboardApi {

    private final DashboardService dashboardService;

    @Override
    @GetMapping
    public ResponseEntity<DashboardResponse> getDashboard() {
        // The response depends only on the service and the current security context, not on any
        // request input.
        return ResponseEntity.ok(dashboardService.getDashboard());
    }
}
