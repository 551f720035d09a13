package net.weldevik.mobkasir;

/**
 * File chooser of RestoreDatabase: picks the backup file to copy over the database.
 */
public class DialogRestore extends Dialog {
}
