package calmelio;

import com.sshtools.ssh2.KBIPrompt;
import com.sshtools.ssh2.KBIRequestHandler;

/**
 * Handles prompts for keyboard-interactive authentication.
 */
class KbiPromptHandler
    implements KBIRequestHandler
{
    /**
     * The owner.
     */
    final PasswordAuthenticator owner;


    /**
     * Creates a new listener.
     */
    KbiPromptHandler(PasswordAuthenticator owner)
    {
        this.owner = owner;
    }


    /**
     * All prompts are logged, but a response is filled in only when there is exactly one prompt;
     * with several prompts, none are answered.
     */
    public boolean showPrompts(String name, String instructions, KBIPrompt[] prompts)
    {
        // log the request
        PasswordAuthenticator.LOGGER.debug("KBI, name         = " + name);
        PasswordAuthenticator.LOGGER.debug("KBI, instructions = " + instructions);
        PasswordAuthenticator.LOGGER.debug("KBI, prompts      = " + prompts.length);

        // fill in password for single prompts
        if (prompts.length == 1)
        {
            prompts[0].setResponse(owner.password);
        }
        return true;
    }
}
