/*
 * Event that wraps a newly added ChamadoComentario for listeners to react to.
 */
package com.brareto.event;

import com.brareto.domain.ChamadoComentario;

public record ComentarioChamadoEvent(ChamadoComentario comentario) {}
