package asi.workflow.applet;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RasterFrame extends Frame {
	public RasterFrame(String title)
	{
		super(title);
		
		// Runs the chart outside a browser; init and start are called by hand before adding it to
		// the frame.
		WorkflowChart wc = new WorkflowChart();
		wc.init();	
		wc.start();
		add(wc, BorderLayout.CENTER);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the whole process.
				dispose();
				System.exit(0);
			}
		});
	}
}
