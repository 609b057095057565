/*
 * Spring Data repository for condominiums with only the inherited CRUD methods.
 */
package com.brareto.repository;

import com.brareto.domain.Condominio;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CondominioRepository extends JpaRepository<Condominio, Long> {
}
