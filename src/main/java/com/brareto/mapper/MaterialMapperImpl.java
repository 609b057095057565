/*
 * Converts Material entities and their MovimentacaoMaterial stock movements into response objects.
 * Both public methods return null for a null input, flatten nested entities into ids or names
 * through private helpers that tolerate a missing association, and build the response with one
 * constructor call. Movement responses embed the user converted by the injected UsuarioMapper, so
 * that bean must be wired before toMovimentacaoResponse is called.
 */
package com.brareto.mapper;

import com.brareto.domain.Condominio;
import com.brareto.domain.Material;
import com.brareto.domain.MovimentacaoMaterial;
import com.brareto.dto.response.MaterialResponse;
import com.brareto.dto.response.MovimentacaoResponse;
import com.brareto.dto.response.UsuarioResponse;

import java.math.BigDecimal;
import java.time.Instant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MaterialMapperImpl implements MaterialMapper {

    /**
     * Spring field injection supplies the user converter; only toMovimentacaoResponse uses it.
     */
    @Autowired
    private UsuarioMapper usuarioMapper;

    @Override
    public MaterialResponse toResponse(Material material) {
        if ( material == null ) {
            return null;
        }

        // Every local starts as null and is overwritten below. Which response field gets which
        // value is decided by the argument order in the constructor call, not by the order here.
        Long condominioId = null;
        Long id = null;
        String nome = null;
        String categoria = null;
        String unidade = null;
        BigDecimal estoqueAtual = null;
        BigDecimal estoqueMinimo = null;
        String descricao = null;
        String localArmazenamento = null;
        String fornecedor = null;
        String observacoes = null;
        Boolean ativo = null;
        Instant criadoEm = null;
        Instant atualizadoEm = null;

        // The id is read from the nested Condominio, so a material with no condominium yields a
        // null condominioId instead of an exception.
        condominioId = materialCondominioId( material );
        id = material.getId();
        nome = material.getNome();
        categoria = material.getCategoria();
        unidade = material.getUnidade();
        estoqueAtual = material.getEstoqueAtual();
        estoqueMinimo = material.getEstoqueMinimo();
        descricao = material.getDescricao();
        localArmazenamento = material.getLocalArmazenamento();
        fornecedor = material.getFornecedor();
        observacoes = material.getObservacoes();
        ativo = material.getAtivo();
        criadoEm = material.getCriadoEm();
        atualizadoEm = material.getAtualizadoEm();

        // Stock is critical when it is at or below the minimum
        Boolean estoqueCritico = material.getEstoqueAtual().compareTo(material.getEstoqueMinimo()) <= 0;

        // The critical flag comes from BigDecimal.compareTo, which ignores scale. For example,
        // 5.00 against a minimum of 5.0 compares as 0 and gives true, 4.9 against 5 gives true,
        // and 6 against 5 gives false. Arguments must follow the MaterialResponse constructor
        // order, with estoqueCritico between ativo and criadoEm.
        MaterialResponse materialResponse = new MaterialResponse( id, condominioId, nome, categoria, unidade, estoqueAtual, estoqueMinimo, descricao, localArmazenamento, fornecedor, observacoes, ativo, estoqueCritico, criadoEm, atualizadoEm );

        return materialResponse;
    }

    @Override
    public MovimentacaoResponse toMovimentacaoResponse(MovimentacaoMaterial movimentacao) {
        if ( movimentacao == null ) {
            return null;
        }

        Long materialId = null;
        String materialNome = null;
        Long id = null;
        UsuarioResponse usuario = null;
        String tipo = null;
        BigDecimal quantidade = null;
        BigDecimal estoqueAntes = null;
        BigDecimal estoqueDepois = null;
        String motivo = null;
        Instant criadoEm = null;

        // The id and the name each come from a helper that calls getMaterial() separately, so a
        // movement without a material yields null for both.
        materialId = movimentacaoMaterialId( movimentacao );
        materialNome = movimentacaoMaterialNome( movimentacao );
        id = movimentacao.getId();
        // If the movement has no user, UsuarioMapper returns null and the response carries a null
        // usuario.
        usuario = usuarioMapper.toResponse( movimentacao.getUsuario() );
        tipo = movimentacao.getTipo();
        quantidade = movimentacao.getQuantidade();
        // The before and after stock values are copied as stored; nothing here checks them against
        // quantidade.
        estoqueAntes = movimentacao.getEstoqueAntes();
        estoqueDepois = movimentacao.getEstoqueDepois();
        motivo = movimentacao.getMotivo();
        criadoEm = movimentacao.getCriadoEm();

        MovimentacaoResponse movimentacaoResponse = new MovimentacaoResponse( id, materialId, materialNome, usuario, tipo, quantidade, estoqueAntes, estoqueDepois, motivo, criadoEm );

        return movimentacaoResponse;
    }

    /**
     * Returns the owning condominium's id, or null when none is set.
     */
    private Long materialCondominioId(Material material) {
        Condominio condominio = material.getCondominio();
        if ( condominio == null ) {
            return null;
        }
        return condominio.getId();
    }

    /**
     * Returns the related material's id, or null when the movement has none.
     */
    private Long movimentacaoMaterialId(MovimentacaoMaterial movimentacaoMaterial) {
        Material material = movimentacaoMaterial.getMaterial();
        if ( material == null ) {
            return null;
        }
        return material.getId();
    }

    /**
     * Returns the related material's name, or null when the movement has none.
     */
    private String movimentacaoMaterialNome(MovimentacaoMaterial movimentacaoMaterial) {
        Material material = movimentacaoMaterial.getMaterial();
        if ( material == null ) {
            return null;
        }
        return material.getNome();
    }
}
