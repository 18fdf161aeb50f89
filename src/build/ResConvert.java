import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.imageio.ImageIO;

/**
 * Build step: turns the plain-text game data under the source folder into the binary resources
 * the game reads, under the class output folder (src/main/data/res/L.txt becomes /res/L).
 * A .txt file is a list of UTF strings, one a line. A .dat file has one typed value a line:
 * "U text" (writeUTF), "I number" (writeInt, decimal or 0x hex), "B 0|1" (writeBoolean); blank
 * lines and lines starting with // are skipped. A .blank file makes a placeholder: NAME.png.blank
 * holds "width height" of a white picture, NAME.wav.blank the milliseconds of a silent PCM WAV.
 */
public class ResConvert {

    public static void main(String[] args) throws IOException {
        convert(new File(args[0]), new File(args[1]), "");
    }

    static void convert(File dir, File out, String rel) throws IOException {
        for (File f : dir.listFiles()) {
            String name = rel + f.getName();
            if (f.isDirectory()) {
                convert(f, out, name + "/");
                continue;
            }
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            String[] lines = text.replace("\r", "").split("\n", -1);
            int count = text.endsWith("\n") ? lines.length - 1 : lines.length;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            String target = name.substring(0, name.lastIndexOf('.'));
            if (name.endsWith(".txt")) {
                for (int i = 0; i < count; i++) {
                    data.writeUTF(lines[i]);
                }
            } else if (name.endsWith(".dat")) {
                for (int i = 0; i < count; i++) {
                    String line = lines[i].trim();
                    if (line.length() == 0 || line.startsWith("//")) {
                        continue;
                    }
                    String value = line.substring(1).trim();
                    switch (line.charAt(0)) {
                        case 'U': data.writeUTF(lines[i].substring(lines[i].indexOf('U') + 2)); break;
                        case 'I': data.writeInt(value.startsWith("0x") ? Integer.parseInt(value.substring(2), 16) : Integer.parseInt(value)); break;
                        case 'B': data.writeBoolean(!value.equals("0")); break;
                        default: throw new IOException(name + ":" + (i + 1) + ": unknown line " + line);
                    }
                }
            } else if (target.endsWith(".png")) {
                String[] size = text.trim().split("\\s+");
                BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        image.setRGB(x, y, 0xffffff);
                    }
                }
                ImageIO.write(image, "png", bytes);
            } else if (target.endsWith(".wav")) {
                int samples = 8000 * Integer.parseInt(text.trim()) / 1000;
                data.writeBytes("RIFF");
                data.writeInt(Integer.reverseBytes(36 + samples));
                data.writeBytes("WAVEfmt ");
                data.writeInt(Integer.reverseBytes(16));
                data.writeShort(Short.reverseBytes((short) 1));
                data.writeShort(Short.reverseBytes((short) 1));
                data.writeInt(Integer.reverseBytes(8000));
                data.writeInt(Integer.reverseBytes(8000));
                data.writeShort(Short.reverseBytes((short) 1));
                data.writeShort(Short.reverseBytes((short) 8));
                data.writeBytes("data");
                data.writeInt(Integer.reverseBytes(samples));
                for (int i = 0; i < samples; i++) {
                    data.writeByte(128);
                }
            } else {
                continue;
            }
            data.flush();
            File dest = new File(out, target);
            dest.getParentFile().mkdirs();
            try (FileOutputStream o = new FileOutputStream(dest)) {
                bytes.writeTo(o);
            }
        }
    }
}
