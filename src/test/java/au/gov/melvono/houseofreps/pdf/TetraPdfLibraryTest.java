/*
 * Exercises TetraPdfLibrary through its asynchronous page requests: each request asks for page 0
 * of a document, and its callback pushes either the bitmap or the exception into one blocking
 * queue that the test reads. The tests check three things. Documents are shared per path. Only one
 * request may be pending at a time, and a failure ends it. Drawn pages stay cached until
 * trimCache, and a document is only closed once it has been released and releaseResources has run.
 */
package au.gov.melvono.houseofreps.pdf;

import static org.junit.Assert.*;

import au.gov.melvono.houseofreps.AppTest;
import au.gov.melvono.houseofreps.image.RefCountedBitmap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TetraPdfLibraryTest extends AppTest {

	/**
	 * Holds the callback results in arrival order. JUnit makes a fresh test instance per test
	 * method, so results never leak between tests.
	 */
	private final BlockingQueue<Object> _results = new LinkedBlockingQueue<>();

	/**
	 * Both outcomes go into the same queue, so a reader tells success from failure only by the
	 * element's type.
	 */
	private final PdfPageBitmapRequest.Callback _callback = new PdfPageBitmapRequest.Callback() {
		public void onPageBitmap(PdfPageBitmapRequest request, RefCountedBitmap bitmap) { _results.add(bitmap); }
		public void onPageBitmapFailed(PdfPageBitmapRequest request, Exception error) { _results.add(error); }
	};

	/**
	 * Files.writeString creates or truncates the file, so writing the same name again replaces its
	 * contents; the returned string is the file's path.
	 */
	private static String file(String name, String text) throws IOException {
		return Files.writeString(new File(app().getFilesDir(), name).toPath(), text).toString();
	}

	private PdfPageBitmapRequest request(PdfDocument doc, int size) {
		// Asks for a width of size and a height of size + 1, so a 30 request gives 30×31 and the
		// test can tell width from height.
		return new PdfPageBitmapRequest(doc, 0, size, size + 1, _callback);
	}

	private Object render(PdfDocument doc, int size) throws InterruptedException {
		doc.getPageBitmapAsync(request(doc, size));
		// Waits at most five seconds. A missing result comes back as null, which fails the
		// caller's cast or instanceof check instead of hanging the test.
		return _results.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void opensSharedDocumentAndRendersPages() throws Exception {
		TetraPdfLibrary library = new TetraPdfLibrary(app());
		String path = file("a.pdf", "%PDF-1.4");
		PdfDocument doc = library.newPdfDocument(path);
		// Opening the same path twice is expected to give the very same document object.
		assertSame(doc, library.newPdfDocument(path));
		RefCountedBitmap page = (RefCountedBitmap) render(doc, 30);
		assertEquals(30, page.getBitmap().getWidth());
		assertEquals(31, page.getBitmap().getHeight());
		// The first render is what opens the document.
		assertTrue(doc._opened);
		assertEquals(50, ((RefCountedBitmap) render(doc, 50)).getBitmap().getWidth());
		// An empty path is expected to be rejected at once.
		assertThrows(IllegalArgumentException.class, () -> library.newPdfDocument(""));
	}

	@Test
	public void oneRequestAtATimeAndFailuresFreeTheDocument() throws Exception {
		TetraPdfLibrary library = new TetraPdfLibrary(app());
		PdfDocument doc = library.newPdfDocument(file("a.pdf", "%PDF-1.4"));
		Semaphore gate = new Semaphore(0);
		// The worker thread now blocks on a semaphore with no permits, so requests posted after
		// this task cannot run until the gate is released; the first request therefore stays
		// pending.
		library.postToWorkerThread(gate::acquireUninterruptibly);
		doc.getPageBitmapAsync(request(doc, 10));
		// A second request while one is still pending is refused.
		assertThrows(UnsupportedOperationException.class, () -> doc.getPageBitmapAsync(request(doc, 20)));
		// Cancelling frees the document for a new request; the cancelled size-10 request is
		// expected never to reach the queue.
		doc.cancelGetPageBitmap();
		doc.getPageBitmapAsync(request(doc, 30));
		gate.release();
		// The first result after the gate opens must be the size-30 page, which shows the
		// cancelled request delivered nothing.
		assertEquals(30, ((RefCountedBitmap) _results.poll(5, TimeUnit.SECONDS)).getBitmap().getWidth());

		PdfDocument text = library.newPdfDocument(file("b.pdf", "plain text"));
		// The file does not start with "%PDF", so the request fails with an IOException; the
		// second render succeeding in posting shows the failure ended the first request rather
		// than leaving it pending.
		assertTrue(render(text, 10) instanceof IOException);
		assertTrue(render(text, 10) instanceof IOException);
	}

	@Test
	public void releasedDocumentsStayCachedUntilResourcesAreReleased() throws Exception {
		TetraPdfLibrary library = new TetraPdfLibrary(app());
		String path = file("a.pdf", "%PDF-1.4");
		PdfDocument doc = library.newPdfDocument(path);
		library.newPdfDocument(path);
		// The path was opened twice and released once, and the document is still expected to serve
		// renders.
		doc.Release();
		Object page = render(doc, 10);
		// The same page at the same size is expected to come back as the identical cached bitmap.
		assertSame(page, render(doc, 10));
		library.trimCache(null);
		// trimCache(null) drops the kept pages of every document, so the next render must draw a
		// new bitmap.
		assertNotSame(page, render(doc, 10));

		// Releasing resources while the document is still held must not close it.
		library.releaseResources();
		assertTrue(doc._opened);
		doc.Release();
		// After its last Release, the document stays cached, so reopening the path returns the
		// same object.
		assertSame(doc, library.newPdfDocument(path));
		doc.Release();
		// Once released and with resources released, the document is closed, and reopening the
		// path builds a new object.
		library.releaseResources();
		assertFalse(doc._opened);
		assertNotSame(doc, library.newPdfDocument(path));
	}
}
