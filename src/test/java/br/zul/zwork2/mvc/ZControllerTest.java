/*
 * Builds a frame view and controller, plus a dialog controller owned by that frame. It checks that
 * loadDefault links the view and controller and runs onBeforeLoad before the view is shown and
 * onLoad after. It also checks that a dialog with show-on-load turned off stays hidden until
 * setVisible(true).
 */
package br.zul.zwork2.mvc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class ZControllerTest {

    static class Frame extends ZJFrameView<FrameController> {
        Frame(FrameController c) {
            super(c);
        }
    }

    static class FrameController extends ZJFrameController<Frame> {
        /**
         * Hooks append to this log in call order, with the visibility at each moment, so one
         * string checks both order and state.
         */
        String log = "";

        @Override
        protected Frame newDefaultView() {
            return new Frame(this);
        }

        @Override
        public void onBeforeLoad() {
            log += "before:" + isVisible() + ",";
        }

        @Override
        public void onLoad() {
            log += "load:" + isVisible();
        }
    }

    static class Dialog extends ZJDialogView<DialogController> {
        Dialog(Frame owner, DialogController c) {
            super(owner, c);
        }
    }

    static class DialogController extends ZJDialogController<Dialog> {
        DialogController(Frame owner) {
            super(owner);
        }

        @Override
        protected Dialog newDefaultView() {
            // The cast assumes the owner given to the constructor is a Frame, as it is in the
            // test.
            return new Dialog((Frame) getOwner(), this);
        }
    }

    @Test
    public void loadsAndShowsViews() {
        FrameController fc = new FrameController();
        fc.loadDefault();
        assertSame(fc, fc.getView().getController());
        assertEquals("before:false,load:true", fc.log);
        DialogController dc = new DialogController(fc.getView());
        dc.setShowViewOnLoad(false);
        dc.loadDefault();
        assertFalse(dc.isVisible());
        assertSame(fc.getView(), dc.getView().getOwner());
        dc.setVisible(true);
        assertTrue(dc.isVisible());
        // Disposes the dialog, then its owner, so no windows stay open after the test.
        dc.getView().dispose();
        fc.getView().dispose();
    }

}
