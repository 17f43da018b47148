/*
 * Checks that VelraNix.main splits a PDF into one file per name in a list file, giving each name
 * the next run of pages. It builds a three-page source whose page widths 101, 102 and 103 mark
 * each page. It writes the list, runs main with java.io.tmpdir pointed at an empty scratch folder,
 * then reads the page widths back from each output file.
 */
package velranix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.pdmodel.PDPage;
import org.pdfbox.pdmodel.common.PDRectangle;
import org.pdfbox.pdmodel.common.PDStream;

public class VelraNixTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesEachNameWithItsPagesInOrder() throws Exception {
        String prefix = folder.getRoot().getPath() + File.separator;
        PDDocument source = new PDDocument();
        // The width is the only thing that tells the pages apart, so the widths read back show
        // which source pages landed in each file and in what order.
        for (int width = 101; width <= 103; width++) {
            PDPage page = new PDPage();
            page.setMediaBox(new PDRectangle(width, 200));
            page.setContents(new PDStream(source, new ByteArrayInputStream(new byte[0])));
            source.addPage(page);
        }
        source.save(prefix + "nominas.pdf");
        source.close();
        try (FileWriter list = new FileWriter(prefix + "nominasLista.txt")) {
            // Each line is a padded page count followed by a name. Ana takes one page and luis
            // two, which uses all three. Extra asks for one more page than is left.
            list.write("     1ana\n     2luis\n     1extra\n");
        }

        File scratch = folder.newFolder("scratch");
        // setProperty returns the previous value, which is put back after the run.
        String tmpdir = System.setProperty("java.io.tmpdir", scratch.getPath());
        VelraNix.main(new String[] {prefix + "nominas.pdf", prefix});
        System.setProperty("java.io.tmpdir", tmpdir);

        // An empty scratch folder shows that main left no temporary files behind.
        assertEquals(0, scratch.list().length);

        assertEquals(Arrays.asList(101f), widths(prefix + "ana.pdf"));
        assertEquals(Arrays.asList(102f, 103f), widths(prefix + "luis.pdf"));
        // The single page extra needs does not exist, so no file is expected for it.
        assertFalse(new File(prefix + "extra.pdf").exists());
    }

    /**
     * Returns the width of each page's media box in page order.
     */
    private static List<Float> widths(String path) throws Exception {
        PDDocument document = PDDocument.load(path);
        List<Float> widths = new ArrayList<>();
        for (Object page : document.getDocumentCatalog().getAllPages()) {
            widths.add(((PDPage) page).findMediaBox().getWidth());
        }
        document.close();
        return widths;
    }
}
