/*
 * Unchecked exception whose message names the material and shows the available and requested
 * amounts, each formatted to three decimals in the default locale, e.g. 2.5 printed as 2.500.
 */
package com.brareto.exception;

public class EstoqueInsuficienteException extends RuntimeException {
    public EstoqueInsuficienteException(String materialNome, double estoqueAtual, double quantidade) {
        super("Estoque insuficiente para '%s'. Disponível: %.3f, Solicitado: %.3f"
                .formatted(materialNome, estoqueAtual, quantidade));
    }
}
