package go.iden.autumn;

// Stand-in for the code's own hidden-string decoder: it decodes nothing. It hands back
// the text followed by the key, so that a reader sees which hidden string stands where.
final class TextDecoder {

    static String concat(String text, int key) {
        return text + key;
    }
}
