package dev.sytetix.tensuracataclysm;

import host.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The stand-in server started on a config folder that holds the given files, with what it prints captured. */
final class Host {
    static final String CLIENT = "tensura_cataclysm_addon-client.toml";
    static final String SERVER = "tensura_cataclysm_addon-server.toml";
    static final String WEAPONS = "tensura-cataclysm-weapons-server.toml";
    final StandInServer server;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** Files come as name and text pairs. */
    Host(Path folder, String... files) throws Exception {
        Files.createDirectories(folder);
        // Arguments alternate name, text; an odd count throws ArrayIndexOutOfBoundsException at
        // the last name.
        for (int i = 0; i < files.length; i += 2) Files.writeString(folder.resolve(files[i]), files[i + 1]);
        server = new StandInServer(folder, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /** Runs the commands and gives back the lines they printed. */
    List<String> run(String... commands) {
        // Clears earlier output so each run returns only the lines of its own commands.
        printed.reset();
        for (String command : commands) server.run(command);
        return printed.toString(StandardCharsets.UTF_8).lines().toList();
    }
}
