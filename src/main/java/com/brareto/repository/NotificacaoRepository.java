/*
 * Queries a user's notifications: a page of them newest first, the number still unread, and a bulk
 * update that marks them all read.
 */
package com.brareto.repository;

import com.brareto.domain.Notificacao;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface NotificacaoRepository extends JpaRepository<Notificacao, Long> {

    /**
     * Spring Data derives this query from the method name. It filters by the user's id, sorts by
     * creation time descending, then applies the page's offset and size.
     */
    Page<Notificacao> findAllByUsuarioIdOrderByCriadoEmDesc(Long usuarioId, Pageable pageable);

    long countByUsuarioIdAndLidaFalse(Long usuarioId);

    /**
     * Bulk JPQL update of the user's unread notifications; returns how many rows changed.
     */
    @Modifying
    @Query("UPDATE Notificacao n SET n.lida = true, n.lidaEm = INSTANT WHERE n.usuario.id = :usuarioId AND n.lida = false")
    int markAllAsRead(@Param("usuarioId") Long usuarioId);
}
