package go.iden.autumn;

// Stand-in for the code's own hidden-string decoder: it decodes nothing. It hands back
// the key followed by the text, so that a reader sees which hidden string stands where.
final class StringDecoder {

    static String toString(int key, String text) {
        return key + text;
    }
}
