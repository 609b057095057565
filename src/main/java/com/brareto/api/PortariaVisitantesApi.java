/*
 * Declares the gatehouse visitor endpoints as a Spring MVC contract that an implementing
 * controller inherits, along with their OpenAPI documentation. It covers four operations.
 * Registering a visitor takes a JSON body and answers 201. Listing is paged and takes an optional
 * status filter. Authorizing entry and recording exit each act on one visitor id taken from the
 * path. Each operation declares the BearerAuth security scheme and returns a VisitanteResponse or
 * a PageResponse as JSON. On the listing, page falls back to 1 and perPage to 20 when they are
 * missing from the query string.
 */
package com.brareto.api;

import com.brareto.dto.request.RegistrarVisitanteRequest;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.VisitanteResponse;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.enums.ParameterIn;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Validated
@Tag(name = "portaria-visitantes", description = "Portaria — Visitantes")
public interface PortariaVisitantesApi {

    /**
     * POST /portaria/visitantes/{id}/autorizar : Autorizar entrada de visitante
     * 
     *
     * @param id ID do recurso (required)
     * @return OK (status code 200)
     */
    @Operation(
        operationId = "autorizarVisitante",
        summary = "Autorizar entrada de visitante",
        tags = { "portaria-visitantes" },
        security = {
            @SecurityRequirement(name = "BearerAuth")
        },
        responses = {
            @ApiResponse(responseCode = "200", description = "OK", content = {
                @Content(mediaType = "application/json", schema = @Schema(implementation = VisitanteResponse.class))
            })
        }
    )
    @RequestMapping(
        method = RequestMethod.POST,
        value = "/portaria/visitantes/{id}/autorizar",
        produces = "application/json"
    )
    ResponseEntity<VisitanteResponse> autorizarVisitante(@Parameter(name = "id", description = "ID do recurso", required = true, in = ParameterIn.PATH) @PathVariable("id") Long id);


    /**
     * GET /portaria/visitantes : Listar visitantes
     * 
     *
     * @param status  (optional)
     * @param page  (optional, default to 1)
     * @param perPage  (optional, default to 20)
     * @return OK (status code 200)
     */
    @Operation(
        operationId = "listarVisitantes",
        summary = "Listar visitantes",
        tags = { "portaria-visitantes" },
        security = {
            @SecurityRequirement(name = "BearerAuth")
        },
        responses = {
            @ApiResponse(responseCode = "200", description = "OK", content = {
                @Content(mediaType = "application/json", schema = @Schema(implementation = PageResponse.class))
            })
        }
    )
    @RequestMapping(
        method = RequestMethod.GET,
        value = "/portaria/visitantes",
        produces = "application/json"
    )
    ResponseEntity<PageResponse> listarVisitantes(@Parameter(name = "status", description = "", in = ParameterIn.QUERY) @Valid @RequestParam(value = "status", required = false) String status,
        @Parameter(name = "page", description = "", in = ParameterIn.QUERY) @Valid @RequestParam(value = "page", required = false, defaultValue = "1") Integer page,
        @Parameter(name = "perPage", description = "", in = ParameterIn.QUERY) @Valid @RequestParam(value = "perPage", required = false, defaultValue = "20") Integer perPage);


    /**
     * POST /portaria/visitantes/{id}/saida : Registrar saída de visitante
     * 
     *
     * @param id ID do recurso (required)
     * @return OK (status code 200)
     */
    @Operation(
        operationId = "registrarSaidaVisitante",
        summary = "Registrar saída de visitante",
        tags = { "portaria-visitantes" },
        security = {
            @SecurityRequirement(name = "BearerAuth")
        },
        responses = {
            @ApiResponse(responseCode = "200", description = "OK", content = {
                @Content(mediaType = "application/json", schema = @Schema(implementation = VisitanteResponse.class))
            })
        }
    )
    @RequestMapping(
        method = RequestMethod.POST,
        value = "/portaria/visitantes/{id}/saida",
        produces = "application/json"
    )
    ResponseEntity<VisitanteResponse> registrarSaidaVisitante(@Parameter(name = "id", description = "ID do recurso", required = true, in = ParameterIn.PATH) @PathVariable("id") Long id);


    /**
     * POST /portaria/visitantes : Registrar visitante
     * 
     *
     * @param registrarVisitanteRequest  (required)
     * @return Registrado (status code 201)
     */
    @Operation(
        operationId = "registrarVisitante",
        summary = "Registrar visitante",
        tags = { "portaria-visitantes" },
        security = {
            @SecurityRequirement(name = "BearerAuth")
        },
        responses = {
            @ApiResponse(responseCode = "201", description = "Registrado", content = {
                @Content(mediaType = "application/json", schema = @Schema(implementation = VisitanteResponse.class))
            })
        }
    )
    @RequestMapping(
        method = RequestMethod.POST,
        value = "/portaria/visitantes",
        produces = "application/json",
        consumes = "application/json"
    )
    ResponseEntity<VisitanteResponse> registrarVisitante(@Parameter(name = "RegistrarVisitanteRequest", description = "", required = true) @Valid @RequestBody RegistrarVisitanteRequest registrarVisitanteRequest);

}
