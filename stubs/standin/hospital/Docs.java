/*
 * Stands in for the hospital server's document makers: the captcha image (PNG) and the report PDFs
 * (real one-page PDF files) that the hospital REST stand-in serves.
 */
package standin.hospital;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class Docs {

    private Docs() {
    }

    /** 3x5 dot patterns of the digits 0-9, one row per 3 characters. */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A PNG that shows the digits of the code (drawn dot by dot, no fonts needed). */
    static byte[] captchaPng(String code) {
        int scale = 6;
        int w = (code.length() * 4 + 1) * scale;
        int h = 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, 0xEEF3FA);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String dots = DIGITS[code.charAt(i) - '0'];
            for (int k = 0; k < 15; k++) {
                if (dots.charAt(k) == '1') {
                    int x0 = (1 + i * 4 + k % 3) * scale;
                    int y0 = (1 + k / 3) * scale;
                    for (int x = x0; x < x0 + scale; x++) {
                        for (int y = y0; y < y0 + scale; y++) {
                            img.setRGB(x, y, 0x1F4E8C);
                        }
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A one-page A4 PDF with these lines of text (Latin-1 text; other characters print as '?'). */
    static byte[] pdf(String... lines) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL\n");
        for (String line : lines) {
            StringBuilder esc = new StringBuilder();
            for (char c : line.toCharArray()) {
                esc.append(c == '(' || c == ')' || c == '\\' ? "\\" + c : c < 256 ? String.valueOf(c) : "?");
            }
            content.append('(').append(esc).append(") Tj T*\n");
        }
        content.append("ET");
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                + " /Resources << /Font << /F1 5 0 R >> >> >>");
        objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static String pdfBase64(String... lines) {
        return Base64.getEncoder().encodeToString(pdf(lines));
    }
}
