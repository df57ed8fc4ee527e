import br.zul.zwork2.url.ZUrl;

/**
 * Exemplo: monta uma URL a partir de outra.
 */
public class Example {

    public static void main(String[] args) {
        ZUrl url = new ZUrl("https://www.google.com/pt/Arquivo.txt?A=A");
        url = url.addPart("x");
        System.out.println(url);
    }

}
