/*
 * Fixed English texts for dialogs and errors, served from one shared TextResource and one
 * ErrorMessages instance. The private constructor keeps the holder itself from being created.
 */
package gui.tools;

public final class LanguagePack {

    private static final TextResource TEXT_RESOURCE = new TextResource();
    private static final ErrorMessages ERROR_MESSAGES = new ErrorMessages();

    private LanguagePack() {
    }

    public static TextResource getTextResource() {
        return TEXT_RESOURCE;
    }

    public static ErrorMessages getErrorMessages() {
        return ERROR_MESSAGES;
    }

    public static class TextResource {

        public String safetySetupFailedTitle() {
            return "Safety setup failed";
        }

        public String safetySetupFailedExplanation() {
            return "The safety setup could not be read from the controller.";
        }

        public String safetySetupFailedSuggestion() {
            return "Check the connection to the controller and load the installation again.";
        }

        /**
         * The name is put first as given, so "a.txt" yields "a.txt is not an installation file."
         */
        public String notAnInstallation(String name) {
            return name + " is not an installation file.";
        }
    }

    public static class ErrorMessages {

        public String notARecognizedInstallationFile() {
            return "The file is not a recognized installation file.";
        }
    }
}
