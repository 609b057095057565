package com.brareto.dto.response;

import java.util.List;

import org.springframework.data.domain.Page;

/**
 * One page of items; page counts from 1, as the clients send it.
 */
public record PageResponse<T>(
        List<T> items, int page, int perPage, long total, int totalPages
) {
    public static <T> PageResponse<T> of(Page<T> page) {
        return new PageResponse<>(page.getContent(), page.getNumber() + 1, page.getSize(),
                page.getTotalElements(), page.getTotalPages());
    }
}
