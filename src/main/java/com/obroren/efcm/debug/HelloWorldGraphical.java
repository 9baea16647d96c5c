/*
 * Opens a small Swing window whose button shows a confirming dialog, to check that a graphical
 * display works. On a headless system it prints a notice and exits with status 1 instead.
 */
package com.obroren.efcm.debug;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * HelloWorld tests the graphical Java environment - a trivial example
 **/
public class HelloWorldGraphical
   {
   public static void main(String[] args)
      {
      if (HeadlessDetector.isHeadless())
         {
         System.out.println("This system is headless, can't create a GUI");
         System.exit(1);
         }

      // Declared final so the anonymous listener below can use it as the dialog's parent.
      final JFrame frame = new JFrame("Java GUI Test");
      JButton button = new JButton("Java GUI Test");
      button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
           {
            JOptionPane.showMessageDialog(frame, "GUI Works", "Java GUI Test", JOptionPane.INFORMATION_MESSAGE);
           }
      });
      frame.getContentPane().setLayout(new FlowLayout());
      frame.getContentPane().add(button);
      frame.setSize(400, 400);
      frame.setVisible(true);
      }
    }
