package com.zenmebex.base_model.log;

public class JsonUtil {
    public static String formatJson(String json) {

        // Null and empty input both return an empty string instead of throwing.
        if (json == null || "".equals(json)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // last holds the previous character, so a comma that directly follows a backslash stays on
        // the same line.
        char last = '\0';
        char current = '\0';
        int indent = 0;

        for (int i = 0; i < json.length(); i++) {
            last = current;
            current = json.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    // Example: {"a":1} becomes "{", a newline, one tab, "a":1, a newline, and then
                    // "}".
                    indent++;
                    addIndentBlank(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // indent is lowered before the closing bracket is indented, so the bracket
                    // lines up with its opener. Extra closers can push indent below zero.
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);

            }
        }
        return sb.toString();
    }

    /**
     * 添加缩进（制表符）
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        // Adds one tab per level. Zero or a negative indent adds nothing.
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    public static String decodeUnicode(String s) {

        int len = s.length();
        int i = 0;
        int value = 0;
        StringBuffer regularStr = new StringBuffer(len);

        while (i < len) {
            char aChar1;
            char aChar = s.charAt(i++);
            if (aChar == '\\') {
                aChar1 = s.charAt(i++);
                if (aChar1 == 'u') {
                    value = 0;
                    for (int j = 0; j < 4; j++) {
                        char aChar11 = s.charAt(i++);
                        char aChar12;
                        switch (aChar11) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar11 - '0';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                aChar12 = 'A';
                                // Upper-case and lower-case hex letters both map to 10 through 15.
                                value = (value << 4) + 10 + aChar11 - aChar12;
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                aChar12 = 'a';
                                value = (value << 4) + 10 + aChar11 - aChar12;
                                break;
                            default:
                                // Any non-hex character among the four digits stops the whole
                                // decode.
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }

                    }
                    regularStr.append((char) value);
                } else {
                    // Only t, r, n and f are translated. Any other escaped character, such as a
                    // quote or a backslash, is kept without its backslash.
                    if (aChar1 == 't')
                        aChar1 = '\t';
                    else if (aChar1 == 'r')
                        aChar1 = '\r';
                    else if (aChar1 == 'n')
                        aChar1 = '\n';
                    else if (aChar1 == 'f')
                        aChar1 = '\f';
                    regularStr.append(aChar1);
                }
            } else
                regularStr.append(aChar);
        }
        return regularStr.toString();
    }

}
