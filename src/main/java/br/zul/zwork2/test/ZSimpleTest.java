package br.zul.zwork2.test;

/**
 * Teste simples: passa quando o resultado e o resultado esperado têm o mesmo texto.
 *
 * @param <R> tipo do resultado
 */
public abstract class ZSimpleTest<R> {

    public abstract R getResult();

    public abstract R getExpectedResult();

    public abstract String convertResultToString(R result);

    public abstract String getTestName();

    /**
     * Executa o teste; o resultado é obtido antes do resultado esperado.
     *
     * @return nulo se passou, senão a mensagem com o esperado e o obtido
     */
    public String test() {
        String result = convertResultToString(getResult());
        String expected = convertResultToString(getExpectedResult());
        // Comparison uses the converted text, so two null texts count as a pass.
        if (expected == null ? result == null : expected.equals(result)) {
            return null;
        }
        // The message shows the expected text first, then the obtained one.
        return String.format("%s: esperado <%s> mas foi <%s>", getTestName(), expected, result);
    }

}
