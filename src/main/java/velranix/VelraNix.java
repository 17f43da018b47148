/*
 * Splits the PDF named by the first argument into single pages, then regroups consecutive pages
 * into new PDFs listed in "nominasLista.txt" inside the directory given by the second argument.
 * Each list line is read in step with the page iterator, so the counts must follow page order.
 */
package velranix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.pdfbox.exceptions.COSVisitorException;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.util.PDFMergerUtility;
import org.pdfbox.util.Splitter;

public class VelraNix {

    public static void main(String args[]) throws IOException {
        PDDocument document = PDDocument.load(args[0]);
        FileReader fr = new FileReader(args[1] + "nominasLista.txt");
        BufferedReader br = new BufferedReader(fr); 
        Splitter splitter = new Splitter(); 
        List<PDDocument> listOfSplitPages =  splitter.split(document);        
        Iterator<PDDocument> iterator = listOfSplitPages.listIterator(); 
        int i=1;
        String nombrePDF = null;
        String linea;
        int numeroPaginas=0;
        while(iterator.hasNext()){
            // Each line: first 6 characters hold the page count, the rest is the output file name
            linea = br.readLine();
            // For a line "     3report", the count is 3 and the name is "report".
            numeroPaginas=Integer.parseInt(linea.substring(0,6).trim());
            nombrePDF = linea.substring(6, linea.length());
            PDDocument union = new PDDocument();
            for (int j=0;j<numeroPaginas;j++){    
                PDDocument pd = iterator.next();
                PDFMergerUtility merger = new PDFMergerUtility();
                merger.appendDocument(union, pd);
                // Each page document is closed once copied into the group.
                pd.close();
                i++;
            }
        try{
            union.save(args[1]+ nombrePDF+ ".pdf" );
        }
        catch(COSVisitorException anException){
            // i starts at 1 and grows per page, so i-1 is the last appended page's number.
            System.out.println("Something went wrong with page " + (i-1) +"\n Here is the error message"+ anException);
        }
        union.close();
    }
        br.close();
        document.close();
    }   
}
